/*
 * Carries a snapshot of one villager from server to client. The server-side constructor reads two
 * remembered positions, the inventory, the name, profession data and gossip totals for the
 * requesting player. encode writes these fields to the buffer, and the buffer constructor reads
 * them back in the same order. handle wraps the fields into a VillagerInfo and opens the inspector
 * screen on the client. Nothing in the stream marks where one field ends, so encode and the buffer
 * constructor must change together. The fields jobSitePos, bedPos and comfort may be null; each
 * one travels behind a boolean presence flag.
 */
package me.velnetia.villagerinspector.network.packets;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.client.ClientHooks;
import me.velnetia.villagerinspector.common.ComfortInfo;
import me.velnetia.villagerinspector.common.VillagerInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.entity.ai.gossip.GossipType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * <h1>SendVillagerInfoToClientPacket</h1>
 * This packet is sent by the server in response to the {@link RequestVillagerInfoToServerPacket}.
 * <p>
 * It contains all the information required for the player to see,
 * and is converted to a {@link VillagerInfo} object, which is shown
 * in the villager inspector screen.
 */
public class SendVillagerInfoToClientPacket {
    /**
     * Stacks are kept in slot-index order, and that order is preserved on the wire.
     */
    private final ItemStack[] inventoryItems;
    /**
     * These three fields are not final because the server constructor sets them conditionally or
     * from inside a lambda. Null means absent, and encode then writes only a false flag.
     */
    private ComfortInfo comfort;
    private BlockPos bedPos;
    private BlockPos jobSitePos;
    private final String customName;
    private final String professionName;
    private final String type;
    private final int level;
    private final int xp;
    private final int reputation;
    /**
     * Each score is read from the gossip of the requesting player only, filtered to a single
     * gossip type.
     */
    private final int scoreFromSelfCuring;
    private final int scoreFromCuring;
    private final int scoreFromTrading;
    private final int scoreFromAttacking;
    private final int scoreFromKilling;

    public SendVillagerInfoToClientPacket(UUID playerUUID, Villager villager) {
        Optional<GlobalPos> jobSiteMemory = villager.m_6274_().m_21952_(MemoryModuleType.f_26360_);
        // If the memory is empty, jobSitePos stays null and is later sent as absent.
        jobSiteMemory.ifPresent(globalPos -> this.jobSitePos = globalPos.m_122646_());

        Optional<GlobalPos> bedMemory = villager.m_6274_().m_21952_(MemoryModuleType.f_26359_);
        bedMemory.ifPresent(globalPos -> this.bedPos = globalPos.m_122646_());

        SimpleContainer inventory = villager.m_35311_();
        // The array is sized from the container, so every slot is copied.
        this.inventoryItems = new ItemStack[inventory.m_6643_()];
        for (int i = 0; i < inventory.m_6643_(); i++) {
            this.inventoryItems[i] = inventory.m_8020_(i);
        }

        // Villagers without a custom name get the fallback text "this villager", which
        // {{villager}} then inserts into sentences.
        this.customName = villager.m_8077_() ? villager.m_7770_().getString() : "this villager";
        this.professionName = villager.m_7141_().m_35571_().f_35600_();
        this.type = villager.m_7141_().m_35560_().toString();
        this.level = villager.m_7141_().m_35576_();
        this.xp = villager.m_7809_();

        GossipContainer gossip = villager.m_35517_();
        // The filter here accepts every gossip type, whereas each score below passes a filter for
        // exactly one type.
        this.reputation = gossip.m_26195_(playerUUID, gossipType -> true);
        this.scoreFromSelfCuring = gossip.m_26195_(playerUUID, gt -> gt == GossipType.MAJOR_POSITIVE);
        this.scoreFromCuring = gossip.m_26195_(playerUUID, gt -> gt == GossipType.MINOR_POSITIVE);
        this.scoreFromAttacking = gossip.m_26195_(playerUUID, gt -> gt == GossipType.MINOR_NEGATIVE);
        this.scoreFromKilling = gossip.m_26195_(playerUUID, gt -> gt == GossipType.MAJOR_NEGATIVE);
        this.scoreFromTrading = gossip.m_26195_(playerUUID, gt -> gt == GossipType.TRADING);
        // Comfort data is collected only when the other mod is present; otherwise the field is
        // null and is sent as a false flag.
        this.comfort = VillagerInspector.isVillagerComfortInstalled() ? ComfortInfo.from(villager) : null;
    }

    /**
     * Reads fields in exactly the order encode writes them.
     */
    public SendVillagerInfoToClientPacket(FriendlyByteBuf buffer) {
        // The presence flag comes before the position, matching encode.
        boolean hasJobSitePos = buffer.readBoolean();
        if (hasJobSitePos)
            this.jobSitePos = buffer.m_130135_();

        boolean hasBedPos = buffer.readBoolean();
        if (hasBedPos)
            this.bedPos = buffer.m_130135_();

        // The villager inventory always holds 8 slots
        this.inventoryItems = new ItemStack[8];
        // The number of reads must equal the number of stacks encode wrote, or every later field
        // is read from the wrong offset.
        for (int i = 0; i < 8; i++) {
            this.inventoryItems[i] = buffer.m_130267_();
        }

        this.customName = this.readString(buffer);
        this.professionName = this.readString(buffer);
        this.type = this.readString(buffer);
        // Level travels as a single byte, so it only round-trips for values from -128 to 127.
        // Levels 1 to 5 fit.
        this.level = buffer.readByte();
        this.xp = buffer.readInt();
        this.reputation = buffer.readInt();
        this.scoreFromSelfCuring = buffer.readInt();
        this.scoreFromCuring = buffer.readInt();
        // Attacking and killing are read before trading, which differs from the order the fields
        // are declared in. Any reordering must be made in encode as well.
        this.scoreFromAttacking = buffer.readInt();
        this.scoreFromKilling = buffer.readInt();
        this.scoreFromTrading = buffer.readInt();
        // Comfort is the last field, so it is read only after every fixed field.
        boolean hasComfort = buffer.readBoolean();
        if (hasComfort)
            this.comfort = ComfortInfo.readFromBuffer(buffer);
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(this.jobSitePos != null);
        if (this.jobSitePos != null )
            buffer.m_130064_(this.jobSitePos);

        buffer.writeBoolean(this.bedPos != null);
        if (this.bedPos != null)
            buffer.m_130064_(this.bedPos);

        for (ItemStack itemStack : this.inventoryItems) {
            buffer.writeItemStack(itemStack, true);
        }

        // Strings use the private length-prefixed helpers below rather than the buffer's own
        // string methods, and readString must decode them.
        this.writeString(buffer, this.customName);
        this.writeString(buffer, this.professionName);
        this.writeString(buffer, this.type);
        buffer.writeByte(this.level);
        buffer.writeInt(this.xp);
        buffer.writeInt(this.reputation);
        buffer.writeInt(this.scoreFromSelfCuring);
        buffer.writeInt(this.scoreFromCuring);
        buffer.writeInt(this.scoreFromAttacking);
        buffer.writeInt(this.scoreFromKilling);
        buffer.writeInt(this.scoreFromTrading);
        // The flag is written first so the reader knows whether a comfort payload follows.
        buffer.writeBoolean(this.comfort != null);
        if (this.comfort != null) {
            this.comfort.writeToBuffer(buffer);
        }
    }

    /**
     * The length prefix is an int. A string of 300 UTF-8 bytes is written as 300 and read back as
     * 300 by readInt.
     */
    private void writeString(FriendlyByteBuf buffer, String content) {
        // The prefix counts UTF-8 bytes, not chars. For example, "é" is one char but two bytes, so
        // its prefix is 2.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        buffer.writeInt(bytes.length);
        buffer.writeBytes(bytes);
    }

    private String readString(FriendlyByteBuf buffer) {
        // Consumes exactly length bytes, leaving the buffer positioned at the next field.
        int length = buffer.readInt();
        return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    /**
     * The argument order differs from the wire order: trading comes before attacking and killing
     * here, as VillagerInfo expects.
     */
    public static void handle(SendVillagerInfoToClientPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        VillagerInfo villagerInfo = new VillagerInfo(
                packet.inventoryItems,
                packet.jobSitePos,
                packet.bedPos,
                packet.customName,
                packet.professionName,
                packet.type,
                packet.level,
                packet.xp,
                packet.reputation,
                packet.scoreFromSelfCuring,
                packet.scoreFromCuring,
                packet.scoreFromTrading,
                packet.scoreFromAttacking,
                packet.scoreFromKilling,
                packet.comfort
        );

        // The screen is opened only on the client dist. The nested supplier keeps the ClientHooks
        // call out of code that runs on a server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,() -> () -> ClientHooks.openVillagerInspectorScreen(villagerInfo));
    }
}
