// Stand-in of Forge's PacketDistributor class for running the mod here.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** To one player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** To the entity's own client (a player) and the client of every player tracking it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>(PacketDistributor::trackingAndSelf);
    /** To the server. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(null);

    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(Function<T, List<ServerPlayer>> receivers) {
        this.receivers = receivers;
    }

    /** Players track every other player of their level. */
    private static List<ServerPlayer> trackingAndSelf(Entity entity) {
        List<ServerPlayer> list = new ArrayList<>();
        if (entity instanceof ServerPlayer self) {
            list.add(self);
        }
        entity.m_9236_().m_6907_().stream()
                .filter(p -> p != entity && p instanceof ServerPlayer)
                .forEach(p -> list.add((ServerPlayer) p));
        return list;
    }

    public PacketTarget with(Supplier<T> supplier) {
        return new PacketTarget(receivers == null ? null : () -> receivers.apply(supplier.get()));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> receivers;

        PacketTarget(Supplier<List<ServerPlayer>> receivers) {
            this.receivers = receivers;
        }

        public NetworkDirection getDirection() {
            return receivers == null ? NetworkDirection.PLAY_TO_SERVER : NetworkDirection.PLAY_TO_CLIENT;
        }

        /** The server players whose clients receive the message (to-client targets only). */
        public List<ServerPlayer> getReceivers() {
            return receivers.get();
        }
    }
}
