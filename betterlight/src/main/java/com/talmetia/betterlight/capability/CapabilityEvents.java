/*
 * Attaches a belt-inventory capability to each entity that is a Player and keeps clients told
 * about each player's belt item. attachCapability gives every such player a fresh BeltProvider and
 * ties the provider's invalidation to the entity's. onPlayerClone copies the stored state into the
 * replacement player. The login, respawn and start-tracking handlers send SyncBeltPacket messages
 * carrying the belt item through NetworkHandler.CHANNEL. get is a shortcut other code can use to
 * reach the capability.
 */
package com.talmetia.betterlight.capability;

import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.SyncBeltPacket;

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

public class CapabilityEvents {

    /**
     * Forge fills this in from the anonymous token's type argument, IBeltInventory, and every
     * lookup below goes through this one instance.
     */
    public static final Capability<IBeltInventory> BELT_CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Key the provider is attached under; it must not collide with another capability key on the
     * same entity, since Forge rejects duplicate keys.
     */
    public static final ResourceLocation BELT_ID =
            new ResourceLocation("betterlight", "belt_inventory");

    @SubscribeEvent
    public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            BeltProvider provider = new BeltProvider();
            event.addCapability(BELT_ID, provider);
            // Registering invalidate as a listener makes the provider's LazyOptional go empty when
            // the entity's capabilities are invalidated, which onPlayerClone relies on.
            event.addListener(provider::invalidate);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The copy goes through NBT, so the new player gets its own state. If either player lacks
        // the capability, nothing is copied. The original was removed before this event, which
        // invalidated its capabilities, so they are revived for the copy and invalidated after it.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(BELT_CAPABILITY).ifPresent(oldBelt ->
                event.getEntity().getCapability(BELT_CAPABILITY).ifPresent(newBelt ->
                        newBelt.deserializeNBT(oldBelt.serializeNBT())
                )
        );
        event.getOriginal().invalidateCaps();
    }

    /**
     * Login and respawn both resend the belt item, so the player and everyone tracking them start
     * from the server's state.
     */
    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        syncToAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncToAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // Both sides must be server players. The packet describes the target's belt and goes only
        // to the viewer who began tracking it, which covers players who come into range after the
        // target's own login sync.
        if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer viewer) {
            target.getCapability(BELT_CAPABILITY).ifPresent(belt ->
                    NetworkHandler.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> viewer),
                            new SyncBeltPacket(target.m_19879_(), belt.getBeltItem())
                    )
            );
        }
    }

    public static void syncToAll(Player player) {
        // Returns early when the level's f_46443_ flag is set, so packets are sent only where that
        // flag is false.
        if (player.m_9236_().f_46443_) return;
        // TRACKING_ENTITY_AND_SELF reaches the player and every client tracking them; a player
        // without the capability sends nothing.
        player.getCapability(BELT_CAPABILITY).ifPresent(belt ->
                NetworkHandler.CHANNEL.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                        new SyncBeltPacket(player.m_19879_(), belt.getBeltItem())
                )
        );
    }

    /**
     * Returns the LazyOptional as it is, so callers must handle it being empty, for example for a
     * player whose capabilities were invalidated.
     */
    public static LazyOptional<IBeltInventory> get(Player player) {
        return player.getCapability(BELT_CAPABILITY);
    }
}
