/*
 * Keeps a light block in the space above each player whose hands or belt hold a light source, and
 * weakens nearby monsters while widening their follow range when a player carries a belt light. At
 * the end of each server tick the handler counts ticks and, on configured intervals, computes each
 * player's target level, steps a per-player level toward it, and rewrites or moves the placed
 * block. It records where each light sits in static maps shared by all instances, so logout,
 * disabling or moving can clear it. Belt contents come from the capability, which toggleBelt fills
 * from or empties into the hands, and right-clicking certain blocks swaps them for an item.
 */
package com.talmetia.betterlight.event;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.IBeltInventory;
import com.talmetia.betterlight.util.LightSourceRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server-side ticking handler that maintains a light_block above every player
 * carrying a light source. Also applies monster light weakness.
 */
public class CommonEventHandler {

    /** Tracks which light block we placed for each player so we can clean up. */
    private static final Map<UUID, LightData> TRACKED = new HashMap<>();

    /** Smoothed current level per player for smooth ramping. */
    private static final Map<UUID, Integer> CURRENT_LEVEL = new HashMap<>();

    /** Max level change per update tick to smooth transitions. */
    private static final int SMOOTH_STEP = 1;

    /** How often to refresh monster light effects (in ticks). */
    private static final int MONSTER_EFFECT_INTERVAL_TICKS = 20;

    /** UUID for the follow range attribute modifier. */
    private static final UUID LIGHT_AGGRO_MODIFIER_ID =
            UUID.fromString("e17b1f2a-4c8b-4c1e-9f3a-6f6d1b2c3a4e");
    /**
     * Paired with the fixed UUID above; the UUID, not this name, is what later lookups and removal
     * use to find the modifier.
     */
    private static final String LIGHT_AGGRO_MODIFIER_NAME = "betterlight:light_aggro_bonus";

    /** Tracking: monster UUID -> dimension and tick at which the follow range bonus expires. */
    private static final Map<UUID, BoostedMonster> AGGRO_BOOSTED = new HashMap<>();

    /**
     * Per-instance counter, while the maps above are static; the interval checks in onServerTick
     * count the ticks seen by this instance.
     */
    private int tickCounter = 0;

    // -----------------------------------------------------------
    // Right-click light source block → instantly pick up
    // -----------------------------------------------------------

    /**
     * Handles right-clicking on a light source block to instantly pick it up.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // With the option off the event passes through untouched, so the block behaves as normal.
        if (!Config.INSTANT_TORCH_PICKUP.get()) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // A null result means the block is not one of the pickable kinds, and the click is left
        // alone.
        Item dropItem = resolvePickupItem(block);
        if (dropItem == null) {
            return;
        }

        // Cancelling happens before the side check, so normal use of the block is suppressed on
        // both sides, while removal and the item grant happen only past the check below.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (level.m_5776_()) {
            return;
        }

        // The item is built directly rather than taken from a drop, so exactly one item is granted
        // per click whatever the block would normally drop.
        level.m_7471_(pos, false);
        ItemStack stack = new ItemStack(dropItem);
        Player player = event.getEntity();
        // When the inventory cannot take the stack, it is dropped at the player instead, so the
        // item is never lost.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /**
     * Maps each pair or single block constant to one item; any other block yields null, which
     * callers treat as not pickable.
     */
    private static Item resolvePickupItem(Block block) {
        if (block == Blocks.f_50081_ || block == Blocks.f_50082_) {
            return Items.f_42000_;
        } else if (block == Blocks.f_50139_ || block == Blocks.f_50140_) {
            return Items.f_42053_;
        } else if (block == Blocks.f_50681_) {
            return Items.f_42778_;
        } else if (block == Blocks.f_50682_) {
            return Items.f_42779_;
        }
        return null;
    }

    // -----------------------------------------------------------
    // Equip/unequip from belt
    // -----------------------------------------------------------

    public static void toggleBelt(ServerPlayer player) {
        // Does nothing when the capability is absent; otherwise it flips the belt state and syncs
        // the result to all clients after either branch.
        CapabilityEvents.get(player).ifPresent(belt -> {
            if (belt.hasBeltItem()) {
                unequipBelt(player, belt);
            } else {
                equipBelt(player, belt);
            }
            CapabilityEvents.syncToAll(player);
        });
    }

    private static void equipBelt(ServerPlayer player, IBeltInventory belt) {
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();

        InteractionHand hand;
        // The main hand wins when both hands hold a light source; when neither does, the belt
        // stays empty and nothing is consumed.
        if (LightSourceRegistry.isLightSource(main)) {
            hand = InteractionHand.MAIN_HAND;
        } else if (LightSourceRegistry.isLightSource(off)) {
            hand = InteractionHand.OFF_HAND;
        } else {
            return;
        }

        ItemStack handStack = player.m_21120_(hand);
        // One item is split off the held stack into the belt, and the reduced stack is written
        // back to the same hand.
        ItemStack single = handStack.m_41620_(1);
        belt.setBeltItem(single);
        player.m_21008_(hand, handStack);
    }

    private static void unequipBelt(ServerPlayer player, IBeltInventory belt) {
        ItemStack beltStack = belt.getBeltItem();
        // The belt is emptied before the item is handed back, so the item cannot exist in both
        // places.
        belt.setBeltItem(ItemStack.f_41583_);
        ItemStack main = player.m_21205_();
        // An empty main hand takes the item directly; otherwise it goes to the inventory, or is
        // dropped when there is no room.
        if (main.m_41619_()) {
            player.m_21008_(InteractionHand.MAIN_HAND, beltStack);
        } else if (!player.m_150109_().m_36054_(beltStack)) {
            player.m_36176_(beltStack, false);
        }
    }

    // -----------------------------------------------------------
    // Server Tick: light block update + monster light effect
    // -----------------------------------------------------------

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Work runs only once per tick, in the END phase, so the counter advances by one per
        // server tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        // The counter drives both intervals; Math.max(1, ...) keeps a configured interval of 0 or
        // less from causing a modulo by zero, so such a value means every tick. Example: interval
        // 5 updates on ticks 5, 10, 15.
        tickCounter++;

        // --- Dynamic light block update ---
        if (Config.DYNAMIC_LIGHT_ENABLED.get() &&
                tickCounter % Math.max(1, Config.UPDATE_INTERVAL_TICKS.get()) == 0) {

            // Unless multiplayer is enabled, lights are maintained only while the count checked
            // here is at most one; otherwise every tracked light is cleared.
            if (Config.MULTIPLAYER_ENABLED.get() || server.m_6846_().m_11309_() <= 1) {
                for (ServerLevel level : server.m_129785_()) {
                    for (ServerPlayer player : level.m_6907_()) {
                        updateLightFor(player, level);
                    }
                }
            } else {
                removeAllLights(server);
            }
        } else if (!Config.DYNAMIC_LIGHT_ENABLED.get()) {
            // While the feature is disabled this runs every tick, but after the first pass the
            // maps are empty, so later passes do nothing.
            removeAllLights(server);
        }

        // --- Monster light effect ---
        if (Config.MONSTER_LIGHT_EFFECT_ENABLED.get() &&
                tickCounter % MONSTER_EFFECT_INTERVAL_TICKS == 0) {
            applyMonsterLightEffect(server);
        }
    }

    private void updateLightFor(ServerPlayer player, ServerLevel level) {
        int targetLevel = computeEffectiveLevel(player);

        UUID uuid = player.m_20148_();
        LightData prev = TRACKED.get(uuid);

        // Levels ramp toward the target by SMOOTH_STEP per update. Example: current 3, target 10,
        // one step per update, so 10 is reached after 7 updates; with an interval of 2 ticks that
        // takes 14 ticks.
        int currentLevel = CURRENT_LEVEL.getOrDefault(uuid, 0);

        // The clamps stop the level from overshooting the target; for example, current 9 and
        // target 10 become 10, not 11.
        if (currentLevel < targetLevel) {
            currentLevel = Math.min(targetLevel, currentLevel + SMOOTH_STEP);
        } else if (currentLevel > targetLevel) {
            currentLevel = Math.max(targetLevel, currentLevel - SMOOTH_STEP);
        }
        CURRENT_LEVEL.put(uuid, currentLevel);

        // Reaching zero clears the block and both entries. A player with no tracked light keeps a
        // zero entry in CURRENT_LEVEL.
        if (currentLevel <= 0) {
            if (prev != null) {
                removeLight(player.m_20194_(), prev);
                TRACKED.remove(uuid);
                CURRENT_LEVEL.remove(uuid);
            }
            return;
        }

        // The light goes one block above the player's block position.
        BlockPos targetPos = player.m_20183_().m_7494_();

        if (prev != null) {
            // The old block is cleared only when the player changed position or dimension; an
            // unchanged spot is rewritten in place below.
            if (!prev.pos.equals(targetPos) || !prev.dimension.equals(level.m_46472_())) {
                removeLight(player.m_20194_(), prev);
            }
        }

        BlockState current = level.m_8055_(targetPos);
        // Only air or an existing light block is replaced, so solid or other blocks are never
        // overwritten; when the spot is occupied, nothing is placed and tracking is left as it
        // was.
        if (current.m_60795_() || current.m_60713_(Blocks.f_152480_)) {
            int existingLevel = current.m_60713_(Blocks.f_152480_)
                    ? current.m_61143_(LightBlock.f_153657_)
                    : -1;
            // Air gives -1, which never matches a positive level, so a block is always placed
            // there; an existing light block already at the same level is not rewritten.
            if (existingLevel != currentLevel) {
                BlockState newState = Blocks.f_152480_.m_49966_()
                        .m_61124_(LightBlock.f_153657_, currentLevel);
                level.m_7731_(targetPos, newState, 3);
            }
            TRACKED.put(uuid, new LightData(level.m_46472_(), targetPos));
        }
    }

    /**
     * While updates are off, no tracked light may stay behind; lights fade in again from 0 once
     * updates run again.
     */
    private static void removeAllLights(MinecraftServer server) {
        // Each stored light is cleared before the maps are emptied, and a later update starts
        // again from level 0.
        TRACKED.values().forEach(data -> removeLight(server, data));
        TRACKED.clear();
        CURRENT_LEVEL.clear();
    }

    /** A player who leaves takes its light with it. */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        // The entry is removed and its block cleared while the player's server is still reachable.
        LightData prev = TRACKED.remove(uuid);
        if (prev != null) {
            removeLight(event.getEntity().m_20194_(), prev);
        }
        CURRENT_LEVEL.remove(uuid);
    }

    private static int computeEffectiveLevel(ServerPlayer player) {
        int mainLevel = LightSourceRegistry.getEffectiveLightLevel(player.m_21205_());
        int offLevel = LightSourceRegistry.getEffectiveLightLevel(player.m_21206_());
        // Hands count at full strength, and the brighter of the two hands is used.
        int handLevel = Math.max(mainLevel, offLevel);

        int beltLevel = 0;
        ItemStack beltStack = CapabilityEvents.get(player)
                .map(cap -> cap.getBeltItem())
                .orElse(ItemStack.f_41583_);
        if (!beltStack.m_41619_()) {
            // Belt light is dimmed by the configured amount and clamped at 0; for example, level
            // 14 with dimming 4 gives 10, and with dimming 20 gives 0.
            beltLevel = Math.max(0, LightSourceRegistry.getEffectiveLightLevel(beltStack) - Config.BELT_DIMMING.get());
        }

        return Math.max(handLevel, beltLevel);
    }

    private static void removeLight(MinecraftServer server, LightData data) {
        // A missing server or unloaded dimension leaves the block in place without error.
        if (server == null) return;
        ServerLevel level = server.m_129880_(data.dimension);
        if (level == null) return;
        // Air is written only if the spot still holds a light block, so anything placed there
        // since is kept.
        if (level.m_8055_(data.pos).m_60713_(Blocks.f_152480_)) {
            level.m_7731_(data.pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    // -----------------------------------------------------------
    // Monster Light Weakness
    // -----------------------------------------------------------

    private void applyMonsterLightEffect(MinecraftServer server) {
        // The expiry times below are measured against this tick value.
        long now = server.m_129921_();
        int duration = Config.MONSTER_LIGHT_WEAKNESS_DURATION_TICKS.get();
        Set<UUID> currentlyAffected = new HashSet<>();

        for (ServerLevel level : server.m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                boolean hasBeltLight = CapabilityEvents.get(player)
                        .map(cap -> cap.hasBeltItem() && LightSourceRegistry.isLightSource(cap.getBeltItem()))
                        .orElse(false);
                // Only a light source in the belt triggers the effect; lights held in the hands do
                // not.
                if (!hasBeltLight) continue;

                double radius = Config.MONSTER_LIGHT_DETECTION_RANGE.get();
                AABB area = player.m_20191_().m_82400_(radius);
                // The search box is the player's bounding box grown by the configured radius on
                // every side.
                List<Monster> monsters = level.m_45976_(Monster.class, area);

                double bonus = Config.MONSTER_LIGHT_DETECTION_BONUS.get();
                int amplifier = Config.MONSTER_LIGHT_WEAKNESS_AMPLIFIER.get();

                for (Monster monster : monsters) {
                    // A monster near several players is recorded once in the set, but it is
                    // refreshed for each such player.
                    currentlyAffected.add(monster.m_20148_());
                    applyFollowRangeBonus(monster, bonus);
                    // The effect is refreshed each interval with the full duration, so it persists
                    // while the monster stays in range.
                    monster.m_7292_(new MobEffectInstance(
                            MobEffects.f_19613_,
                            duration,
                            amplifier,
                            false,
                            true,
                            true
                    ));
                    // Each refresh pushes the expiry forward; for example, now 1000 with duration
                    // 100 gives 1100.
                    AGGRO_BOOSTED.put(monster.m_20148_(), new BoostedMonster(level.m_46472_(), now + duration));
                }
            }
        }

        Iterator<Map.Entry<UUID, BoostedMonster>> it = AGGRO_BOOSTED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, BoostedMonster> entry = it.next();
            // An entry ends only when its monster was not in range this pass and its expiry has
            // passed; continuing the example, a monster that leaves range loses its bonus at the
            // first pass at or after tick 1100.
            if (!currentlyAffected.contains(entry.getKey()) && entry.getValue().expiresAtTick <= now) {
                ServerLevel level = server.m_129880_(entry.getValue().dimension);
                if (level != null) {
                    Entity entity = level.m_8791_(entry.getKey());
                    // An entry whose entity is gone or no longer a monster is still removed, so
                    // stale UUIDs do not build up.
                    if (entity instanceof Monster monster) {
                        removeFollowRangeBonus(monster);
                    }
                }
                it.remove();
            }
        }
    }

    private static void applyFollowRangeBonus(Monster monster, double bonus) {
        AttributeInstance attribute = monster.m_21051_(Attributes.f_22277_);
        if (attribute == null) return;
        // The modifier is added only when absent, so repeated refreshes never stack, and a changed
        // bonus value takes effect only after the old modifier is removed.
        if (attribute.m_22111_(LIGHT_AGGRO_MODIFIER_ID) == null) {
            attribute.m_22118_(new AttributeModifier(
                    LIGHT_AGGRO_MODIFIER_ID,
                    LIGHT_AGGRO_MODIFIER_NAME,
                    bonus,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    private static void removeFollowRangeBonus(Monster monster) {
        AttributeInstance attribute = monster.m_21051_(Attributes.f_22277_);
        if (attribute == null) return;
        // Removal goes by the fixed UUID, so only this handler's modifier is taken off the
        // attribute.
        attribute.m_22120_(LIGHT_AGGRO_MODIFIER_ID);
    }

    /**
     * Holds a dimension and position pair, enough for a light to be found and cleared again even
     * after its player has moved or changed dimension.
     */
    private record LightData(ResourceKey<Level> dimension, BlockPos pos) {}

    /**
     * Holds the dimension needed to look the monster up again and the tick at or after which its
     * follow range bonus may be removed.
     */
    private record BoostedMonster(ResourceKey<Level> dimension, long expiresAtTick) {}
}
