package com.talmetia.betterlight.event;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.IBeltInventory;
import com.talmetia.betterlight.util.LightSourceRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Common (server+client) handlers:
 *   - Instant pickup: right-clicking a supported light block picks it up.
 *   - Light-block placement on cadence; mirrors held and belt light levels.
 *   - Belt toggling: swap a light source between hand and belt.
 */
public class CommonEventHandler {
    /**
     * Keyed by player UUID. Entries leave when a player's light fades to 0, when the player logs
     * out, and when updates are off.
     */
    private static final Map<UUID, LightData> TRACKED = new HashMap<>();
    // Current placed light level per player; moves toward the target each update
    private static final Map<UUID, Integer> CURRENT_LEVEL = new HashMap<>();
    private static final int SMOOTH_STEP = 1; // how many light units per update to change (smaller = slower)

    // --- Instant torch pickup ---
    // Right-clicking a supported light block removes it and gives
    // the matching item.
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Supported blocks map to a pickup item in resolvePickupItem. Anything else keeps its
        // normal interaction.
        if (!Config.INSTANT_TORCH_PICKUP.get()) return;

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();
        Item dropItem = resolvePickupItem(block);
        if (dropItem == null) return;

        // Prevent the normal right-click interaction
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (level.m_5776_()) return;

        // Remove the block without drops; the item is given directly below
        level.m_7471_(pos, false);

        ItemStack stack = new ItemStack(dropItem);
        Player player = event.getEntity();
        // Whatever the inventory cannot take is dropped at the player.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    private static Item resolvePickupItem(Block block) {
        if (block == Blocks.f_50081_ || block == Blocks.f_50082_) return Items.f_42000_;
        if (block == Blocks.f_50139_ || block == Blocks.f_50140_) return Items.f_42053_;
        if (block == Blocks.f_50681_) return Items.f_42778_;
        if (block == Blocks.f_50682_) return Items.f_42779_;
        return null;
    }

    // Toggle belt: unequip if something is on the belt, otherwise equip from hand
    public static void toggleBelt(ServerPlayer player) {
        CapabilityEvents.get(player).ifPresent(belt -> {
            if (belt.hasBeltItem()) {
                unequipBelt(player, belt);
            } else {
                equipBelt(player, belt);
            }
            // Sync the new belt state to clients
            CapabilityEvents.syncToAll(player);
        });
    }

    private static void equipBelt(ServerPlayer player, IBeltInventory belt) {
        // The main hand wins when both hands hold a light source.
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        InteractionHand hand;
        if (LightSourceRegistry.isLightSource(mainHand)) {
            hand = InteractionHand.MAIN_HAND;
        } else if (LightSourceRegistry.isLightSource(offHand)) {
            hand = InteractionHand.OFF_HAND;
        } else {
            return; // nothing to equip
        }

        ItemStack handStack = player.m_21120_(hand);
        // Only one item moves to the belt, and the hand keeps the rest of its stack.
        ItemStack single = handStack.m_41620_(1);
        belt.setBeltItem(single);
        player.m_21008_(hand, handStack);
    }

    private static void unequipBelt(ServerPlayer player, IBeltInventory belt) {
        // The belt stack is captured before the slot is cleared, so it can still be returned.
        ItemStack beltStack = belt.getBeltItem();
        belt.setBeltItem(ItemStack.f_41583_);

        ItemStack mainHand = player.m_21205_();
        // It goes straight into an empty main hand, otherwise into the inventory, and is dropped
        // if it does not fit.
        if (mainHand.m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, beltStack);
        } else {
            if (!player.m_150109_().m_36054_(beltStack)) {
                player.m_36176_(beltStack, false);
            }
        }
    }

    // --- Dynamic light block updater ---
    private int tickCounter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        if (!Config.DYNAMIC_LIGHT_ENABLED.get()) {
            removeAllLights(event.getServer());
            return;
        }

        tickCounter++;
        // max(1, …) prevents a modulo by zero or a negative number. With an interval of 5, every
        // fifth tick updates.
        if (tickCounter % Math.max(1, Config.UPDATE_INTERVAL_TICKS.get()) != 0) return;

        MinecraftServer server = event.getServer();
        if (server == null) return;
        // With multiplayer lighting off, nothing updates once more than one player is online, and
        // the placed lights are removed until updates run again.
        if (!Config.MULTIPLAYER_ENABLED.get() && server.m_6846_().m_11309_() > 1) {
            removeAllLights(server);
            return;
        }

        for (ServerLevel serverLevel : server.m_129785_()) {
            for (ServerPlayer sp : serverLevel.m_6907_()) {
                updateLightFor(sp, serverLevel);
            }
        }
    }

    private void updateLightFor(ServerPlayer player, ServerLevel level) {
        int targetLevel = computeEffectiveLevel(player);
        UUID uuid = player.m_20148_();
        LightData prev = TRACKED.get(uuid);

        // --- Brightness smoothing ---
        // Move current level toward target by SMOOTH_STEP per update so brightness fades in/out
        int currentLevel = CURRENT_LEVEL.getOrDefault(uuid, 0);
        // Example: current 3 and target 10 gives 4 this update and reaches 10 after seven updates.
        if (currentLevel < targetLevel) currentLevel = Math.min(targetLevel, currentLevel + SMOOTH_STEP);
        else if (currentLevel > targetLevel) currentLevel = Math.max(targetLevel, currentLevel - SMOOTH_STEP);
        CURRENT_LEVEL.put(uuid, currentLevel);

        // If current fully dark and no light needed, clean up
        if (currentLevel <= 0) {
            if (prev != null) {
                removeLight(player.m_20194_(), prev);
                TRACKED.remove(uuid);
                CURRENT_LEVEL.remove(uuid);
            }
            return;
        }

        BlockPos targetPos = player.m_20183_().m_7494_(); // one block above feet

        // If target moved, clean old block first
        if (prev != null && (!prev.pos().equals(targetPos) || !prev.dimension().equals(level.m_46472_()))) {
            removeLight(player.m_20194_(), prev);
        }

        BlockState current = level.m_8055_(targetPos);
        // Only air or an existing light block is replaced. Otherwise this update places nothing.
        if (!current.m_60795_() && !current.m_60713_(Blocks.f_152480_)) return; // don't overwrite — wait until air

        // Place / update LIGHT with currentLevel (smoothed)
        int existing = current.m_60713_(Blocks.f_152480_) ? current.m_61143_(LightBlock.f_153657_) : -1;
        // The block is only rewritten when its level differs, which avoids a redundant update
        // every interval.
        if (existing != currentLevel) {
            BlockState newState = Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, currentLevel);
            // Flag 3 sends a block update and notifies clients.
            level.m_7731_(targetPos, newState, 3);
        }
        TRACKED.put(uuid, new LightData(level.m_46472_(), targetPos));
    }

    // While updates are off, no tracked light may stay behind; lights fade in again from 0
    private static void removeAllLights(MinecraftServer server) {
        TRACKED.values().forEach(data -> removeLight(server, data));
        TRACKED.clear();
        CURRENT_LEVEL.clear();
    }

    // A player who leaves takes its light with it
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        LightData prev = TRACKED.remove(uuid);
        if (prev != null) removeLight(event.getEntity().m_20194_(), prev);
        CURRENT_LEVEL.remove(uuid);
    }

    private static int computeEffectiveLevel(ServerPlayer player) {
        int mainLevel = LightSourceRegistry.getEffectiveLightLevel(player.m_21205_());
        int offLevel = LightSourceRegistry.getEffectiveLightLevel(player.m_21206_());
        int handLevel = Math.max(mainLevel, offLevel);

        int beltLevel = 0;
        ItemStack beltStack = CapabilityEvents.get(player).map(c -> c.getBeltItem()).orElse(ItemStack.f_41583_);
        if (!beltStack.m_41619_()) {
            // Belt light is dimmed and floored at 0, e.g. 15 with dimming 3 gives 12.
            beltLevel = Math.max(0, LightSourceRegistry.getEffectiveLightLevel(beltStack) - Config.BELT_DIMMING.get());
        }

        // Hand and belt do not add up; the brighter one wins.
        return Math.max(handLevel, beltLevel);
    }

    private static void removeLight(MinecraftServer server, LightData data) {
        if (server == null) return;
        ServerLevel level = server.m_129880_(data.dimension());
        if (level == null) return;
        BlockState st = level.m_8055_(data.pos());
        // Only a light block is cleared, so anything placed there since is left alone.
        if (st.m_60713_(Blocks.f_152480_)) {
            level.m_7731_(data.pos(), Blocks.f_50016_.m_49966_(), 3);
        }
    }

    private record LightData(ResourceKey<Level> dimension, BlockPos pos) {}
}
