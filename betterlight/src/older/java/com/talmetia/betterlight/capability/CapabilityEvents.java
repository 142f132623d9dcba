package com.talmetia.betterlight.capability;

import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.SyncBeltPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Central event class for the belt-inventory capability system.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Declare the static {@link Capability} reference ({@link #BELT_CAPABILITY}).</li>
 *   <li>Attach the capability to all {@link Player} entities.</li>
 *   <li>Copy belt data from old to new player on death/respawn.</li>
 *   <li>Synchronise belt state to clients when a player logs in, respawns, or
 *       enters a new tracking range.</li>
 * </ul>
 */
public class CapabilityEvents {

    // -----------------------------------------------------------------------
    // Capability token
    // -----------------------------------------------------------------------

    /**
     * The capability token for {@link IBeltInventory}.
     * Populated by Forge after {@code RegisterCapabilitiesEvent}.
     */
    public static final Capability<IBeltInventory> BELT_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /** ResourceLocation key used when attaching the capability via AttachCapabilitiesEvent. */
    public static final ResourceLocation BELT_ID =
            new ResourceLocation("betterlight", "belt_inventory");

    // -----------------------------------------------------------------------
    // Event handlers
    // -----------------------------------------------------------------------

    /**
     * Attaches a {@link BeltProvider} capability instance to every {@link Player}.
     */
    @SubscribeEvent
    public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        // Only players get a belt; other entities are left without the capability.
        if (event.getObject() instanceof Player) {
            BeltProvider provider = new BeltProvider();
            // Forge stores this provider's saved tag under BELT_ID, so changing the key leaves
            // earlier belt data unread.
            event.addCapability(BELT_ID, provider);
            // Ties the LazyOptional lifetime to the entity's, so stale references go empty when
            // the entity's capabilities are invalidated.
            event.addListener(provider::invalidate);
        }
    }

    /**
     * Copies belt data from the old player entity to the new one so that the belt
     * survives player cloning (e.g. death).
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copies only when both the old and the new player expose the capability; if either is
        // absent, the new belt keeps its default empty state. The old player's capabilities were
        // invalidated when it was removed, so they are revived for the copy and invalidated after.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(BELT_CAPABILITY).ifPresent(oldBelt ->
                event.getEntity().getCapability(BELT_CAPABILITY).ifPresent(newBelt -> {
                    // The copy round-trips through NBT, so the new belt gets a stack rebuilt from
                    // the saved tag instead of holding the old player's stack object.
                    CompoundTag saved = oldBelt.serializeNBT();
                    newBelt.deserializeNBT(saved);
                })
        );
        event.getOriginal().invalidateCaps();
    }

    /**
     * Broadcasts the player's belt state to themselves and tracking clients when they log in.
     */
    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The player's own client is included, so their belt is correct from the first frame after
        // joining.
        syncToAll(event.getEntity());
    }

    /**
     * Re-syncs the belt state after the player respawns.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // The clone copy happens on the server only, so clients are told about the restored belt
        // here.
        syncToAll(event.getEntity());
    }

    /**
     * When a server player starts tracking another player, push that player's belt
     * state to the tracking client so the renderer has data immediately.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Both sides must be ServerPlayer; otherwise nothing is sent, and the pattern variables
        // give the target and the receiving tracker.
        if (!(event.getTarget() instanceof ServerPlayer target)
                || !(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        // Sends only to the new tracker. Clients that already track the target do not receive
        // another copy of the packet.
        target.getCapability(BELT_CAPABILITY).ifPresent(belt ->
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> tracker),
                        new SyncBeltPacket(target.m_19879_(), belt.getBeltItem())
                )
        );
    }

    // -----------------------------------------------------------------------
    // Helper methods
    // -----------------------------------------------------------------------

    /**
     * Sends a {@link SyncBeltPacket} for {@code player} to all clients currently
     * tracking that player (and the player themselves).
     */
    public static void syncToAll(Player player) {
        if (player.f_19853_.f_46443_) {
            return;
        }
        player.getCapability(BELT_CAPABILITY).ifPresent(belt -> {
            // One packet is built and sent to every client tracking the player, plus the player's
            // own client.
            SyncBeltPacket packet = new SyncBeltPacket(player.m_19879_(), belt.getBeltItem());
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                    packet
            );
        });
    }

    /**
     * Returns the {@link IBeltInventory} capability for {@code player}, wrapped in a
     * {@link LazyOptional}.  The optional may be empty if the capability has not been
     * attached.
     */
    public static LazyOptional<IBeltInventory> get(Player player) {
        // Callers must handle an empty optional; it also turns empty once the provider has been
        // invalidated.
        return player.getCapability(BELT_CAPABILITY);
    }
}
