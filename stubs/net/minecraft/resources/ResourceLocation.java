// Stand-in for Minecraft 1.20.1's resource location (SRG names): namespace:path, checked as the game
// checks it.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static DataResult<ResourceLocation> m_135837_(String location) {
        int colon = location.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
        String path = location.substring(colon + 1);
        // An empty namespace or path is an error here, while the game reads ":p" as minecraft:p
        // and allows an empty path.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            return DataResult.error("Not a valid resource location: " + location);
        }
        return DataResult.success(new ResourceLocation(namespace, path));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
