/*
 * Drives the belt toggle end to end: the N key or a sneaking right-click on air moves one item
 * between hand and belt on the server, and ClientBeltCache shows the synced result keyed by entity
 * id. belt and wearOnBelt from GameTestBase read and write the capability directly on the server.
 * Because wearOnBelt sends nothing to the client, the last two tests can show that rejoining,
 * respawning and starting to track a player each push the belt to the client.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.IBeltInventory;
import com.talmetia.betterlight.client.ClientBeltCache;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.util.LazyOptional;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BeltTest extends GameTestBase {

    /**
     * No game tick is played here; the assertions after each call show that one client tick is
     * enough for the toggle to reach the server and come back to ClientBeltCache.
     */
    private void pressN() {
        client.pressKey(GLFW.GLFW_KEY_N);
        client.tick();
    }

    @Test
    void pressingNPutsOneLanternOnTheBeltAndTheClientSeesIt() {
        ServerPlayer player = server.join("Steve");
        // From a stack of 3 only one goes on the belt, leaving 2 in the hand.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42778_, 3));
        pressN();
        assertSame(Items.f_42778_, belt(player).m_41720_());
        assertEquals(1, belt(player).getCount());
        assertEquals(2, player.m_21205_().getCount());
        assertSame(Items.f_42778_, ClientBeltCache.get(player.m_19879_()).m_41720_());

        // The second press takes the item off. The hand still holds 2, so the count stays 2 and
        // the item ends up in inventory slot 0 instead of merging into the hand stack.
        pressN();
        assertTrue(belt(player).m_41619_());
        assertTrue(ClientBeltCache.get(player.m_19879_()).m_41619_());
        assertEquals(2, player.m_21205_().getCount());
        assertSame(Items.f_42778_, player.m_150109_().getItem(0).m_41720_());
    }

    @Test
    void theOffHandIsUsedAndAHandWithoutLightEquipsNothing() {
        ServerPlayer player = server.join("Steve");
        // An item that gives no light is not equipped.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        pressN();
        assertTrue(belt(player).m_41619_());

        // When the main hand holds no light, the off hand is used; the off hand empties and the
        // main hand keeps its stone.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42000_));
        pressN();
        assertSame(Items.f_42000_, belt(player).m_41720_());
        assertTrue(player.m_21206_().m_41619_());
        assertSame(Items.STONE, player.m_21205_().m_41720_());
    }

    @Test
    void theBeltItemGoesToAnEmptyMainHandElseTheInventoryElseTheGround() {
        ServerPlayer player = server.join("Steve");
        // With the main hand empty, the belt item goes straight into it.
        wearOnBelt(player, new ItemStack(Items.f_42778_));
        pressN();
        assertSame(Items.f_42778_, player.m_21205_().m_41720_());

        wearOnBelt(player, new ItemStack(Items.f_42000_));
        // Every slot, main hand included, is filled with 64 stone, so the item has nowhere to go
        // but the ground.
        for (int slot = 0; slot < Inventory.SIZE; slot++) {
            player.m_150109_().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        pressN();
        assertTrue(belt(player).m_41619_());
        // The dropped item must appear as an ItemEntity in the overworld.
        assertTrue(server.overworld().getEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity item && item.getItem().m_41720_() == Items.f_42000_));
    }

    @Test
    void sneakingRightClickOnAirTogglesOnlyWithALightOrAWornBelt() {
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42053_, 2));
        // Without sneaking, a right-click on air does nothing.
        client.rightClickAir();
        assertTrue(belt(player).m_41619_());

        player.setShiftKeyDown(true);
        // Sneaking equips one item of the two in hand.
        client.rightClickAir();
        assertSame(Items.f_42053_, belt(player).m_41720_());
        assertEquals(1, player.m_21205_().getCount());

        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // An empty hand with a worn belt takes the item back off.
        client.rightClickAir();
        assertTrue(belt(player).m_41619_());
        assertSame(Items.f_42053_, player.m_21205_().m_41720_());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        player.m_150109_().setItem(0, ItemStack.f_41583_);
        // No light in hand and nothing worn, so nothing changes.
        client.rightClickAir();
        assertTrue(belt(player).m_41619_());
    }

    @Test
    void theKeyDoesNothingWhenItsOptionIsOff() {
        // Set before joining, so the key is already off when N is pressed.
        Config.USE_KEYBIND_FOR_BELT.set(false);
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42778_));
        pressN();
        assertTrue(belt(player).m_41619_());
    }

    @Test
    void theBeltIsSavedLoadedAndCopiedOnRespawn() {
        ServerPlayer player = server.join("Steve");
        wearOnBelt(player, new ItemStack(Items.f_42779_));
        // leave returns the saved player data, and joining again with the same UUID and that tag
        // must restore the belt and send it to the client.
        CompoundTag saved = server.leave(player);

        ServerPlayer back = server.join("Steve", player.m_20148_(), saved);
        assertSame(Items.f_42779_, belt(back).m_41720_());
        assertSame(Items.f_42779_, ClientBeltCache.get(back.m_19879_()).m_41720_());

        wearOnBelt(back, new ItemStack(Items.f_42000_)); // changed on the server only
        LazyOptional<IBeltInventory> held = CapabilityEvents.get(back);
        // After respawn the old LazyOptional is empty, and the new player has its own belt object
        // holding the same item. The client cache, keyed by the new entity id, is updated even
        // though wearOnBelt never synced the change.
        ServerPlayer respawned = server.respawn(back);
        assertNull(held.orElse(null)); // a handle to the dead player's belt goes stale
        assertSame(Items.f_42000_, belt(respawned).m_41720_());
        assertTrue(belt(respawned) != belt(back));
        assertSame(Items.f_42000_, ClientBeltCache.get(respawned.m_19879_()).m_41720_());
    }

    @Test
    void aPlayerWhoStartsTrackingIsToldTheBeltAlreadyWorn() {
        ServerPlayer steve = server.join("Steve");
        ServerPlayer alex = server.join("Alex");
        // Alex's change is not synced, so Steve's client still has an empty entry until Steve
        // starts tracking Alex again by rejoining.
        wearOnBelt(alex, new ItemStack(Items.f_42000_)); // changed on the server only
        CompoundTag saved = server.leave(steve);
        assertTrue(ClientBeltCache.get(alex.m_19879_()).m_41619_());

        server.join("Steve", steve.m_20148_(), saved);
        assertSame(Items.f_42000_, ClientBeltCache.get(alex.m_19879_()).m_41720_());
    }
}
