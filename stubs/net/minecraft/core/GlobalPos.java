// Stand-in for Minecraft 1.20.1's position in a dimension (SRG names); this host has one dimension.
package net.minecraft.core;

public class GlobalPos {
    private final BlockPos pos;

    public GlobalPos(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_122646_() {
        return pos;
    }
}
