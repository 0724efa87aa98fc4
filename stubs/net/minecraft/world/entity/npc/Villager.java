// Stand-in for Minecraft 1.20.1's Villager (SRG names, and the three methods the mixin names): a
// villager with a job trades, and the trade starts on the server.
package net.minecraft.world.entity.npc;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Villager extends Entity {
    public static final Map<Item, Integer> f_35369_ = Map.of(Items.BREAD, 4, Items.POTATO, 1, Items.CARROT, 1, Items.BEETROOT, 1);
    private final Brain brain = new Brain();
    private final SimpleContainer inventory = new SimpleContainer(8);
    private final GossipContainer gossips = new GossipContainer();
    private final VillagerData villagerData;
    private final int villagerXp;
    private Player tradingPlayer;

    public Villager(Level level, int id, UUID uuid, VillagerData villagerData, int villagerXp) {
        super(level, id, uuid);
        this.villagerData = villagerData;
        this.villagerXp = villagerXp;
    }

    /**
     * The game's villager also refuses babies, one already trading and one with no offers, shaking
     * its head; here only the profession and side are checked.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        String profession = villagerData.m_35571_().f_35600_();
        boolean hasTrades = !profession.equals("none") && !profession.equals("nitwit");
        if (hasTrades && !m_9236_().m_5776_()) {
            startTrading(player);
        }
        return InteractionResult.m_19078_(m_9236_().m_5776_());
    }

    /**
     * Only records the player; the game also updates prices and opens the trade screen.
     */
    private void startTrading(Player player) {
        setTradingPlayer(player);
    }

    public void setTradingPlayer(Player player) {
        this.tradingPlayer = player;
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public Brain m_6274_() {
        return brain;
    }

    public SimpleContainer m_35311_() {
        return inventory;
    }

    public VillagerData m_7141_() {
        return villagerData;
    }

    public int m_7809_() {
        return villagerXp;
    }

    public GossipContainer m_35517_() {
        return gossips;
    }
}
