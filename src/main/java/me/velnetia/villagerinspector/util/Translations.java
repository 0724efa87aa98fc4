package me.velnetia.villagerinspector.util;

import java.util.function.Function;

import me.velnetia.villagerinspector.VillagerInspector;

import net.minecraft.network.chat.Component;

public class Translations {
    /**
     * Resolves the translation to a plain string immediately.
     */
    public static String gui(String msg) {
        return guiComponent(msg).getString();
    }

    public static Component guiComponent(String msg) {
        // The key is "gui.villager_inspector." plus msg. For example, "title" gives
        // "gui.villager_inspector.title".
        return Component.m_237115_(String.format("gui.%s.%s", VillagerInspector.MODID, msg));
    }

    /**
     * Creates a translatable component that gets formatted with the provided arguments.
     * Example: 'foo %d' -> translatable("foo %d") -> translate("foo %d", 2) -> "foo 2"
     */
    public static Function<Object[], Component> guiComponentWithParams(String msg) {
        // Returns a function so the arguments can be supplied later. Each call builds a new
        // component from the same key.
        return (args) -> Component.m_237110_(String.format("gui.%s.%s", VillagerInspector.MODID, msg), args);
    }
}
