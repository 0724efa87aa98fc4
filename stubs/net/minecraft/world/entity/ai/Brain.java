// Stand-in for Minecraft 1.20.1's Brain (SRG names): the entity's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    /**
     * An unregistered type gives empty here; Minecraft's Brain throws.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        memories.put(type, value);
    }
}
