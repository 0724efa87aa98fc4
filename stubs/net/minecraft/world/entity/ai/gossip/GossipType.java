// Stand-in for Minecraft 1.20.1's GossipType: each kind of gossip and its weight.
package net.minecraft.world.entity.ai.gossip;

public enum GossipType {
    MAJOR_NEGATIVE(-5),
    MINOR_NEGATIVE(-1),
    MINOR_POSITIVE(1),
    MAJOR_POSITIVE(5),
    TRADING(1);

    public final int weight;

    GossipType(int weight) {
        this.weight = weight;
    }
}
