// Stand-in for Minecraft 1.20.1's GossipContainer (SRG names): what a villager has heard of each
// entity.
package net.minecraft.world.entity.ai.gossip;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class GossipContainer {
    private final Map<UUID, Map<GossipType, Integer>> gossips = new HashMap<>();

    /** The sum of each matching gossip's value times its type's weight. */
    public int m_26195_(UUID target, Predicate<GossipType> filter) {
        int reputation = 0;
        for (Map.Entry<GossipType, Integer> gossip : gossips.getOrDefault(target, Map.of()).entrySet()) {
            if (filter.test(gossip.getKey())) {
                reputation += gossip.getValue() * gossip.getKey().weight;
            }
        }
        return reputation;
    }

    public void add(UUID target, GossipType type, int value) {
        gossips.computeIfAbsent(target, t -> new EnumMap<>(GossipType.class)).merge(type, value, Integer::sum);
    }
}
