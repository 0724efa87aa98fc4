// Stand-in for Minecraft 1.20.1's Entity (SRG names), with Forge's capabilities.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Entity {
    private final Level level;
    private final int id;
    private final UUID uuid;
    private Component customName;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();

    /** Joins the level it is made in. */
    public Entity(Level level, int id, UUID uuid) {
        this.level = level;
        this.id = id;
        this.uuid = uuid;
        // The game's Entity joins a level only when the level adds it, not on construction.
        level.addEntity(this);
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_8077_() {
        return customName != null;
    }

    public Component m_7770_() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return LazyOptional.of((T) capabilities.get(capability));
    }

    public <T> void attachCapability(Capability<T> capability, T instance) {
        capabilities.put(capability, instance);
    }
}
