/*
 * Client-side helpers that open the inspector screen for a VillagerInfo and build
 * ResourceLocations from a path, either in this mod's namespace or in the minecraft namespace.
 */
package me.velnetia.villagerinspector.client;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.screen.VillagerInspectorScreen;
import me.velnetia.villagerinspector.common.VillagerInfo;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class ClientHooks {

    public static void openVillagerInspectorScreen(VillagerInfo villager) {
        Minecraft.m_91087_().m_91152_(new VillagerInspectorScreen(villager));
    }

    public static ResourceLocation getResource(String path) {
        // The "namespace:path" string is parsed and getOrThrow turns a malformed path into an
        // exception rather than a usable location.
        return ResourceLocation.m_135837_(String.format("%s:%s", VillagerInspector.MODID, path))
                .getOrThrow(false, e -> {});
    }

    public static ResourceLocation getMCResource(String path) {
        return ResourceLocation.m_135837_(String.format("%s:%s", "minecraft", path))
                .getOrThrow(false, e -> {});
    }
}
