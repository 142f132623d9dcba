/*
 * Tests that right-clicking a placed light block cancels the click with SUCCESS, removes the block
 * and gives the player its item, which is dropped as an ItemEntity when the inventory is full.
 * Each test places a state at the fixed POS through rightClick, then checks the returned event,
 * what is left at POS and the player's inventory slot 0. The last test checks that a block with no
 * light item, or any block once Config.INSTANT_TORCH_PICKUP is false, leaves both the click and
 * the block untouched.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class InstantPickupTest extends GameTestBase {
    private static final BlockPos POS = new BlockPos(2, 64, 2);

    /**
     * Sets the state with flag 3 before posting the click, so each call overwrites whatever an
     * earlier call left at POS; callers read the returned event to see whether it was cancelled.
     */
    private PlayerInteractEvent.RightClickBlock rightClick(ServerPlayer player, BlockState state) {
        server.overworld().m_7731_(POS, state, 3);
        return server.rightClickBlock(player, POS);
    }

    @Test
    void rightClickingATorchPicksItUp() {
        ServerPlayer player = server.join("Steve");
        PlayerInteractEvent.RightClickBlock event = rightClick(player, Blocks.f_50081_.m_49966_());
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertTrue(at(POS).m_60795_());
        assertSame(Items.f_42000_, player.m_150109_().getItem(0).m_41720_());
        assertEquals(1, player.m_150109_().getItem(0).getCount());
    }

    @Test
    void eachLightBlockGivesItsItem() {
        // The arrays pair up by index, so blocks[i] must give items[i]; indexes 1 and 2 expect the
        // same item, f_42053_, from two different blocks.
        Block[] blocks = {Blocks.f_50082_, Blocks.f_50139_, Blocks.f_50140_, Blocks.f_50681_, Blocks.f_50682_};
        Item[] items = {Items.f_42000_, Items.f_42053_, Items.f_42053_, Items.f_42778_, Items.f_42779_};
        for (int i = 0; i < blocks.length; i++) {
            // A fresh player for each block means slot 0 can only hold this block's item, not a
            // stack from an earlier pickup.
            ServerPlayer player = server.join("P" + i);
            BlockState state = blocks[i].m_49966_();
            // Only states that have the LanternBlock.f_153459_ property get it set to true; the
            // other blocks keep their default state.
            if (state.m_61138_(LanternBlock.f_153459_)) {
                state = state.m_61124_(LanternBlock.f_153459_, true);
            }
            rightClick(player, state);
            assertTrue(at(POS).m_60795_());
            assertSame(items[i], player.m_150109_().getItem(0).m_41720_());
        }
    }

    @Test
    void aFullInventoryDropsTheItem() {
        ServerPlayer player = server.join("Steve");
        // 64 STONE in every slot leaves no room, so the picked-up item has to leave as an entity
        // in the world.
        for (int slot = 0; slot < Inventory.SIZE; slot++) {
            player.m_150109_().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        rightClick(player, Blocks.f_50681_.m_49966_());
        assertTrue(at(POS).m_60795_());
        // orElseThrow fails the test if no ItemEntity was spawned.
        ItemEntity dropped = (ItemEntity) server.overworld().getEntities().stream()
                .filter(ItemEntity.class::isInstance).findFirst().orElseThrow();
        assertSame(Items.f_42778_, dropped.getItem().m_41720_());
    }

    @Test
    void otherBlocksAndTheSwitchLeaveTheClickAlone() {
        ServerPlayer player = server.join("Steve");
        assertFalse(rightClick(player, Blocks.STONE.m_49966_()).isCanceled());
        assertTrue(at(POS).m_60713_(Blocks.STONE));

        // With the switch off, even the block picked up in the first test must stay in place and
        // slot 0 must stay empty.
        Config.INSTANT_TORCH_PICKUP.set(false);
        assertFalse(rightClick(player, Blocks.f_50081_.m_49966_()).isCanceled());
        assertTrue(at(POS).m_60713_(Blocks.f_50081_));
        assertTrue(player.m_150109_().getItem(0).m_41619_());
    }
}
