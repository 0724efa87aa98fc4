/*
 * Builds one Forge SimpleChannel and carries two messages over it: a request from the client to
 * the server, and the villager's info sent back to a single player. register adds both message
 * types to the static channel. It has to run before either send method is used, because a
 * SimpleChannel only encodes message classes it has registered.
 */
package me.velnetia.villagerinspector.network;

import me.velnetia.villagerinspector.VillagerInspector;
import me.velnetia.villagerinspector.network.packets.RequestVillagerInfoToServerPacket;
import me.velnetia.villagerinspector.network.packets.SendVillagerInfoToClientPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * <h1>PacketHandler</h1>
 * The mod's network channel: the request goes to the server, the villager's info comes back.
 */
public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel id is MODID:main, and getOrThrow throws if that does not parse. Client and
     * server must both report the version "1", or the connection is refused.
     */
    private static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.m_135837_(String.format("%s:%s", VillagerInspector.MODID, "main")).getOrThrow(false, e -> {}),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        int id = 0;
        // Ids are handed out in order, request 0 and info 1. Only this id goes ahead of each
        // message on the wire, so both sides must register in the same order.
        INSTANCE.messageBuilder(RequestVillagerInfoToServerPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RequestVillagerInfoToServerPacket::encode)
                .decoder(RequestVillagerInfoToServerPacket::new)
                .consumerMainThread(RequestVillagerInfoToServerPacket::handle)
                .add();
        INSTANCE.messageBuilder(SendVillagerInfoToClientPacket.class, id, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SendVillagerInfoToClientPacket::encode)
                .decoder(SendVillagerInfoToClientPacket::new)
                .consumerMainThread(SendVillagerInfoToClientPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG msg) {
        INSTANCE.sendToServer(msg);
    }

    public static <MSG> void sendToPlayer(MSG msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
