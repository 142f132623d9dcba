/*
 * Checks the light the server places in the cell above a player's feet. The light rises one level
 * per update toward a target, fades one level per update once the source is gone, and goes only
 * into air. level reads the light property when the state is Blocks.f_152480_ and returns 0
 * otherwise. Most tests set UPDATE_INTERVAL_TICKS to 1 so each played tick is one update.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class DynamicLightTest extends GameTestBase {

    private ServerPlayer joinHolding(String name, ItemStack stack) {
        ServerPlayer player = server.join(name);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    private static int level(BlockState state) {
        return state.m_60713_(Blocks.f_152480_) ? state.m_61143_(LightBlock.f_153657_) : 0;
    }

    @Test
    void aHeldLanternLightsTheCellAboveTheFeetOneLevelPerUpdate() {
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42778_));
        play(10); // every 2 ticks by default: 5 updates
        assertEquals(5, level(aboveFeet(player)));
        // Twenty more updates would pass 15, so 15 is the held item's target.
        play(40);
        assertEquals(15, level(aboveFeet(player)));
    }

    @Test
    void theLightFadesOutAndIsRemoved() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42000_));
        // Items.f_42000_ reaches 14 after 14 updates.
        play(14);
        assertEquals(14, level(aboveFeet(player)));
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // With the hand emptied, 13 updates fade it to 1, and the next one removes the block
        // instead of leaving level 0.
        play(13);
        assertEquals(1, level(aboveFeet(player)));
        play(1);
        assertTrue(aboveFeet(player).m_60795_());
    }

    @Test
    void theBeltIsDimmedAndTheBrighterSourceWins() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = server.join("Steve");
        wearOnBelt(player, new ItemStack(Items.f_42778_));
        play(20);
        // Worn on the belt, the same item settles at 11, where in the hand it reached 15.
        assertEquals(11, level(aboveFeet(player)));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42000_));
        play(20);
        // The off-hand item's 14 beats the belt's 11.
        assertEquals(14, level(aboveFeet(player)));
        player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        // Dimming by 15 drives the belt light to 0, so the cell is cleared.
        Config.BELT_DIMMING.set(15);
        play(20);
        assertTrue(aboveFeet(player).m_60795_());
    }

    @Test
    void brightnessIsScaledThenCapped() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        Config.BRIGHTNESS_MULTIPLIER.set(0.5D);
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42778_));
        play(20);
        // 15 * 0.5 = 7.5, which comes out as 8.
        assertEquals(8, level(aboveFeet(player)));
        Config.BRIGHTNESS_MULTIPLIER.set(2.0D);
        Config.MAX_LIGHT_LEVEL.set(12);
        play(20);
        // 15 * 2.0 = 30, capped at the new maximum of 12.
        assertEquals(12, level(aboveFeet(player)));
    }

    @Test
    void theLightFollowsThePlayerAndClearsTheOldCell() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42778_));
        play(5);
        BlockPos old = player.m_20183_().m_7494_();
        player.setPos(10.5D, 64.0D, 3.5D);
        play(1);
        assertTrue(at(old).m_60795_());
        // The new cell shows 6, not 1: the level of 5 carries over and steps up once after the
        // move.
        assertEquals(6, level(aboveFeet(player)));
    }

    @Test
    void noLightGoesIntoABlockThatIsNotAir() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42778_));
        BlockPos head = player.m_20183_().m_7494_();
        // Flag 3 is passed to the level's block setter; the cell must still be stone after five
        // updates.
        server.overworld().m_7731_(head, Blocks.STONE.m_49966_(), 3);
        play(5);
        assertTrue(at(head).m_60713_(Blocks.STONE));
    }

    @Test
    void withMultiplayerOffTheLightsGoWhileTwoArePlayingAndComeBackAfter() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        Config.MULTIPLAYER_ENABLED.set(false);
        ServerPlayer steve = joinHolding("Steve", new ItemStack(Items.f_42778_));
        play(3);
        assertEquals(3, level(aboveFeet(steve)));
        ServerPlayer alex = joinHolding("Alex", new ItemStack(Items.f_42778_));
        alex.setPos(20.5D, 64.0D, 0.5D);
        play(3);
        // With a second player present and multiplayer off, both lights are gone within 3 updates.
        assertTrue(aboveFeet(steve).m_60795_());
        assertTrue(aboveFeet(alex).m_60795_());
        server.leave(alex);
        play(2);
        // After Alex leaves, 2 updates give 2, so the light restarts from nothing instead of
        // resuming at 3.
        assertEquals(2, level(aboveFeet(steve)));
    }

    @Test
    void theSwitchTurnsDynamicLightOffAndRemovesThePlacedLight() {
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42778_));
        play(4);
        Config.DYNAMIC_LIGHT_ENABLED.set(false);
        play(10);
        assertTrue(aboveFeet(player).m_60795_());
        Config.DYNAMIC_LIGHT_ENABLED.set(true);
        play(2);
        // Re-enabled, it also restarts: 2 updates give level 2.
        assertEquals(2, level(aboveFeet(player)));
    }

    @Test
    void aPlayerWhoLeavesTakesItsLightAlong() {
        ServerPlayer player = joinHolding("Steve", new ItemStack(Items.f_42000_));
        play(10);
        BlockPos lit = player.m_20183_().m_7494_();
        // Leaving removes the light at once, without any further tick.
        server.leave(player);
        assertTrue(at(lit).m_60795_());
    }
}
