// Stand-in for Forge's SimpleChannel: messages are encoded to bytes, decoded and handled on the other side.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index) || byType.containsKey(type)) {
            throw new IllegalArgumentException("Message index " + index + " or type " + type.getName() + " registered twice on " + name);
        }
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    public int getMessageCount() {
        return byIndex.size();
    }

    /** Delivers to the client only if the connection is the client player's; for others it is encoded and dropped. */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        // Forge's sendTo sends in either play direction, but this stub throws for anything other
        // than PLAY_TO_CLIENT.
        if (direction != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("sendTo only sends to clients here, not " + direction);
        }
        FriendlyByteBuf bytes = encode(message);
        if (connection != null && connection.player != null && connection.player.hasClient) {
            receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
        } else if (connection != null) {
            connection.unhandled.add(message);
        }
    }

    /** The client sends to the (integrated) server; the sender is the server player who has the client. */
    public <M> void sendToServer(M message) {
        FriendlyByteBuf bytes = encode(message);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            throw new IllegalStateException("No server to send to");
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.hasClient) {
                receive(bytes, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, player));
                return;
            }
        }
        throw new IllegalStateException("No player has the client");
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> type = (Message<M>) byType.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf bytes = new FriendlyByteBuf();
        bytes.writeInt(type.index);
        type.encoder.accept(message, bytes);
        return bytes;
    }

    private void receive(FriendlyByteBuf bytes, NetworkEvent.Context context) {
        int index = bytes.readInt();
        Message<?> type = byIndex.get(index);
        if (type == null) {
            throw new IllegalStateException("Received unknown message index " + index + " on " + name);
        }
        // Decoding and the handler run at once on the sending thread, with no network in between,
        // whereas in Forge they run on the receiver's network thread.
        type.handle(bytes, context);
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf bytes, NetworkEvent.Context context) {
            M message = decoder.apply(bytes);
            handler.accept(message, () -> context);
        }
    }
}
