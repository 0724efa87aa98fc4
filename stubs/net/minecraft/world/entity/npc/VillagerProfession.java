// Stand-in for Minecraft 1.20.1's VillagerProfession record (SRG names): its name, e.g. "farmer".
package net.minecraft.world.entity.npc;

public record VillagerProfession(String f_35600_) {
}
