// Stand-in for Minecraft 1.20.1's VillagerType: its name, e.g. "plains".
package net.minecraft.world.entity.npc;

public record VillagerType(String name) {
    @Override
    public String toString() {
        return name;
    }
}
