// Stand-in for Minecraft 1.20.1's VillagerData (SRG names): profession, type, level, and the
// experience thresholds between levels.
package net.minecraft.world.entity.npc;

public class VillagerData {
    private static final int[] NEXT_LEVEL_XP_THRESHOLDS = {0, 10, 70, 150, 250};
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        // The level is kept as given, while Minecraft raises any level below 1 to 1.
        this.level = level;
    }

    public VillagerType m_35560_() {
        return type;
    }

    public VillagerProfession m_35571_() {
        return profession;
    }

    public int m_35576_() {
        return level;
    }

    private static boolean canLevelUp(int level) {
        return level >= 1 && level < 5;
    }

    public static int m_35577_(int level) {
        return canLevelUp(level) ? NEXT_LEVEL_XP_THRESHOLDS[level] : 0;
    }
}
