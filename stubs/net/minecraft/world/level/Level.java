// Stand-in for Minecraft 1.20.1's Level (SRG names): one side's world, holding entities by id.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class Level {
    private final boolean clientSide;
    private final long dayTime;
    private final Map<Integer, Entity> entities = new HashMap<>();

    public Level(boolean clientSide, long dayTime) {
        this.clientSide = clientSide;
        this.dayTime = dayTime;
    }

    /**
     * Fixed at construction, whereas Minecraft's day time can advance with ticks.
     */
    public long m_46468_() {
        return dayTime;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public void addEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }
}
