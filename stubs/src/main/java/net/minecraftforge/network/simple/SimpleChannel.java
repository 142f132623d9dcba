// Stand-in of Forge's SimpleChannel class for running the mod here: every message really goes
// through encode, bytes, decode and its handler on the integrated game's one connection.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts,
                         Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        if (byId.putIfAbsent(id, message) != null) {
            throw new IllegalArgumentException("Message id " + id + " already used on " + name);
        }
        byClass.put(type, message);
    }

    public boolean isRegistered(Class<?> type) {
        return byClass.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> codec = (Message<M>) byClass.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        }
        Minecraft client = Minecraft.m_91087_();
        MinecraftServer server = client == null ? null : client.getSingleplayerServer();
        if (server == null || client.f_91074_ == null) {
            return; // no client is connected
        }
        UUID local = client.f_91074_.m_20148_();
        NetworkDirection direction = target.getDirection();
        ServerPlayer sender = null;
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            sender = server.m_6846_().getPlayer(local);
        } else if (target.getReceivers().stream().noneMatch(p -> p.m_20148_().equals(local))) {
            return; // the one client is not among the receivers
        }
        // Forge tests the accepted-version predicates when the connection is made; this stub tests
        // them on each send and throws on a refusal.
        Predicate<String> remoteAccepts = direction == NetworkDirection.PLAY_TO_SERVER ? serverAccepts : clientAccepts;
        if (!remoteAccepts.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " version " + version.get() + " refused");
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(codec.id());
        codec.encoder().accept(message, out);
        // Unlike Forge, delivery is synchronous: the handler runs inside send, and work queued
        // through the context runs right after it, not later on the receiving side's main thread.
        receive(new FriendlyByteBuf(out.toByteArray()), new NetworkEvent.Context(direction, sender));
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf in, NetworkEvent.Context context) {
        Message<M> codec = (Message<M>) byId.get(in.m_130242_());
        M decoded = codec.decoder().apply(in);
        codec.handler().accept(decoded, () -> context);
        context.runQueuedWork();
    }
}
