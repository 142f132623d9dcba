// Stand-in of Minecraft's MinecraftServer class for running the mod here: the integrated server of
// a single-player game, with its three levels, its players and its ticks.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer() {
        for (ResourceKey<Level> key : new ResourceKey[]{Level.OVERWORLD, Level.f_46429_, Level.f_46430_}) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    /** One server tick: ServerTickEvent START, the levels, then END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public ServerPlayer join(String name) {
        return join(name, UUID.randomUUID(), null);
    }

    /** A player joins the overworld, with the data saved when it last left (or null). */
    public ServerPlayer join(String name, UUID uuid, CompoundTag saved) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(level, uuid, name);
        if (saved != null) {
            player.loadCaps(saved);
        }
        player.setPos(0.5D, 64.0D, 0.5D);
        addToWorld(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        for (ServerPlayer other : level.m_6907_()) {
            if (other != player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
        return player;
    }

    private void addToWorld(ServerPlayer player) {
        player.m_9236_().addFreshEntity(player);
        playerList.getPlayers().add(player);
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.getSingleplayerServer() == this) {
            client.addPlayer(player);
        }
    }

    private void removeFromWorld(ServerPlayer player) {
        player.invalidateCaps();
        player.m_9236_().removeEntity(player);
        playerList.getPlayers().remove(player);
    }

    /** The player leaves (logged out while still in its level, then removed); what is saved of it comes back. */
    public CompoundTag leave(ServerPlayer player) {
        CompoundTag saved = player.saveCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        removeFromWorld(player);
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.getSingleplayerServer() == this) {
            client.removePlayer(player);
        }
        return saved;
    }

    /**
     * Death and respawn: the old player is removed (its capabilities with it), then a new player
     * with the same UUID and id takes its place.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        removeFromWorld(old);
        ServerPlayer fresh = new ServerPlayer(overworld(), old.m_20148_(), old.m_7755_().getString());
        fresh.setId(old.m_19879_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        fresh.setPos(0.5D, 64.0D, 0.5D);
        addToWorld(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }

    /** Right-click on a block with the main hand; the posted event tells what came of it. */
    public PlayerInteractEvent.RightClickBlock rightClickBlock(ServerPlayer player, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }
}
