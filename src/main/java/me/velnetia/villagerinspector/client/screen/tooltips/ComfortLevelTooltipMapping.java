/*
 * Builds the chat Component for one comfort category. It forms a key from the mod id, this
 * mapping's path and the lowercased level name, and passes it to Component.m_237110_ together with
 * the value that getArgs extracts from a ComfortInfo.
 */
package me.velnetia.villagerinspector.client.screen.tooltips;

import java.util.function.Function;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.common.ComfortInfo;
import me.velnetia.villagerinspector.common.ComfortLevel;

import net.minecraft.network.chat.Component;

public class ComfortLevelTooltipMapping {
    private final String path;
    private final Function<ComfortInfo, Object> getArgs;

    public ComfortLevelTooltipMapping(String path, Function<ComfortInfo, Object> getArgs) {
        this.path = path;
        this.getArgs = getArgs;
    }

    public Component getTooltip(ComfortLevel level, ComfortInfo info) {
        // For example, path "bedroom_size" and level GOOD give "gui.<MODID>.bedroom_size.good", so
        // each level needs its own key entry.
        var finalPath = String.format("gui.%s.%s.%s", VillagerInspector.MODID, path, level.name().toLowerCase());
        return Component.m_237110_(finalPath, getArgs.apply(info));
    }
}
