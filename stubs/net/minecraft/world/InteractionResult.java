// Stand-in for Minecraft 1.20.1's InteractionResult (SRG names).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME;

    public static InteractionResult m_19078_(boolean swingHand) {
        return swingHand ? SUCCESS : CONSUME;
    }
}
