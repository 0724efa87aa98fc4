// Stand-in for Forge's SimpleChannel between the one client and its server in this JVM: a message
// is written with its id and its encoder into a FriendlyByteBuf, read back with the registered
// decoder on the other side and handed to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** The server's player for the client's connection, set by the host; null when no client is connected. */
    public static ServerPlayer connectedPlayer;
    private final ResourceLocation name;
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <M> void sendToServer(M message) {
        // The message is encoded, decoded and handled before this call returns, while Forge sends
        // it over the connection and handles it later.
        if (connectedPlayer != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, connectedPlayer);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Any target other than the connected player is dropped without error, where Forge would
        // send to that player's connection.
        if (target.player() == connectedPlayer) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> sent = (MessageBuilder<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalStateException("No message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.writeByte(sent.id);
        sent.encoder.accept(message, buffer);

        MessageBuilder<Object> received = (MessageBuilder<Object>) byId.get((int) buffer.readUnsignedByte());
        if (received.direction != direction) throw new IllegalStateException(message.getClass().getName() + " may not go " + direction);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.consumer.accept(received.decoder.apply(buffer), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the game's main thread, which here is the only one. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (channel.byId.putIfAbsent(id, this) != null) throw new IllegalStateException("Message id " + id + " is taken on " + channel.name);
            channel.byType.put(type, this);
        }
    }
}
