// Stand-in for Forge's ModList: which mods are loaded.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /**
     * Forge offers no such setter; loading fills it.
     */
    public void setLoaded(String modId, boolean isLoaded) {
        if (isLoaded) loaded.add(modId); else loaded.remove(modId);
    }
}
