package me.velnetia.villagerinspector.network.packets;

import java.util.function.Supplier;

import me.velnetia.villagerinspector.network.PacketHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.network.NetworkEvent;

/**
 * <h1>RequestVillagerInfoToServerPacket</h1>
 * This packet is sent by the client to the server when the player holds a spyglass
 * and right-clicks a villager.
 * <p>
 * When the server receives this packet it gets the villager and all necessary info,
 * and creates the {@link SendVillagerInfoToClientPacket},
 * which it sends back to the player.
 */
public class RequestVillagerInfoToServerPacket {
    /**
     * The wire format is this single int. encode and the buffer constructor must stay in step.
     */
    private final int villagerId;

    public RequestVillagerInfoToServerPacket(Villager villager) {
        this.villagerId = villager.m_19879_();
    }

    public RequestVillagerInfoToServerPacket(FriendlyByteBuf buffer) {
        this.villagerId = buffer.readInt();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(this.villagerId);
    }

    /**
     * A null sender means the packet did not arrive from a player, so there is no one to reply to
     * and nothing happens.
     */
    public static void handle(RequestVillagerInfoToServerPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        ServerPlayer player = contextSupplier.get().getSender();
        if (player == null) return;

        // The id is supplied by the client and may name no entity or a non-villager. In that case
        // no reply is sent.
        Entity entity = player.m_9236_().m_6815_(packet.villagerId);
        if (entity instanceof Villager villager) {
            // Reputation is computed against the requesting player's UUID, so each player sees
            // their own standing.
            SendVillagerInfoToClientPacket packetToSend = new SendVillagerInfoToClientPacket(player.m_20148_(), villager);
            PacketHandler.sendToPlayer(packetToSend, player);
        }
    }
}
