/*
 * Exercises the public API singleton against a game run through the server, client and play
 * helpers of GameTestBase. One test follows an item-light registration into the belt and the
 * placed light block. Others check argument validation, belt reads and writes on a joined player,
 * config getters with wind exposure, and coloured-light clamping. The tests set Config values and
 * registry entries directly, so each assertion depends on what earlier lines in the same test
 * changed.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.api.BetterLightAPI;
import com.talmetia.betterlight.api.IBetterLightAPI;
import com.talmetia.betterlight.util.LightSourceRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Another mod uses the API once this mod has loaded. */
class ApiTest extends GameTestBase {
    private final IBetterLightAPI api = BetterLightAPI.getInstance();

    @Test
    void anotherModRegistersALightSourceThatTheBeltAndDynamicLightUse() {
        assertSame(api, BetterLightAPI.getInstance());
        assertEquals("1.0.0", api.getAPIVersion());
        assertEquals(15, api.getLightLevel(new ItemStack(Items.f_42778_)));
        // -1, not 0, is the result expected for an item with no registered light.
        assertEquals(-1, api.getLightLevel(new ItemStack(Items.BLAZE_ROD)));

        api.registerLightSource("minecraft:blaze_rod", 9);
        assertEquals(9, api.getLightLevel(new ItemStack(Items.BLAZE_ROD)));
        // An interval of 1 makes every server tick a light update, so 20 ticks of play give the
        // smoothing time to settle.
        Config.UPDATE_INTERVAL_TICKS.set(1);
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BLAZE_ROD));
        client.pressKey(GLFW.GLFW_KEY_N);
        play(20);
        assertTrue(api.hasBeltItem(player));
        // The block one above the player's feet must be a light block, since its level property is
        // read directly.
        assertEquals(5, aboveFeet(player).m_61143_(LightBlock.f_153657_));

        assertTrue(api.unregisterLightSource("minecraft:blaze_rod"));
        // A second unregister reports false because the entry is already gone.
        assertFalse(api.unregisterLightSource("minecraft:blaze_rod"));
        assertEquals(-1, api.getLightLevel(new ItemStack(Items.BLAZE_ROD)));

        api.registerLightSource("minecraft:torch", 5);
        assertTrue(api.unregisterLightSource("minecraft:torch"));
        // Removing the torch registration brings back 14, so an unregister does not leave the item
        // at the registered 5.
        assertEquals(14, api.getLightLevel(new ItemStack(Items.f_42000_)));
    }

    @Test
    void registrationChecksItsArguments() {
        assertThrows(IllegalArgumentException.class, () -> api.registerLightSource("", 5));
        assertThrows(IllegalArgumentException.class, () -> api.registerLightSource(null, 5));
        assertThrows(IllegalArgumentException.class, () -> api.registerLightSource("minecraft:blaze_rod", -1));
        assertThrows(IllegalArgumentException.class, () -> api.registerLightSource("minecraft:blaze_rod", 16));
        api.registerLightSource("minecraft:no_such_item", 7);
        api.registerLightSource("Not An Id", 7);
        assertFalse(api.unregisterLightSource("minecraft:no_such_item"));
        assertFalse(api.unregisterLightSource(""));
        assertEquals(-1, api.getLightLevel(ItemStack.f_41583_));

        assertThrows(IllegalArgumentException.class, () -> api.registerBlockLightSource(null, 5));
        assertThrows(IllegalArgumentException.class, () -> api.registerBlockLightSource(Blocks.STONE, 16));
        // 0 is inside the accepted range, so it registers rather than throws.
        api.registerBlockLightSource(Blocks.STONE, 0);
        assertEquals(0, LightSourceRegistry.getBlockLightLevel(Blocks.STONE));
    }

    @Test
    void theBeltOfAJoinedPlayer() {
        ServerPlayer player = server.join("Steve");
        assertFalse(api.hasBeltItem(player));
        assertFalse(api.hasBeltItem(null));
        assertTrue(api.getBeltItem(null).m_41619_());

        ItemStack lanterns = new ItemStack(Items.f_42778_, 2);
        api.setBeltItem(player, lanterns);
        // Changing the passed stack and the returned stack must leave the belt at 2, so the API
        // copies in both directions.
        lanterns.m_41764_(5);
        ItemStack copy = api.getBeltItem(player);
        copy.m_41764_(7);
        assertEquals(2, belt(player).getCount());
        assertTrue(api.hasBeltItem(player));

        api.togglePlayerBelt(player);
        assertFalse(api.hasBeltItem(player));
        // The main hand is empty here, so the two lanterns land in slot 0.
        assertEquals(2, player.m_150109_().getItem(0).getCount());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_, 4));
        // One of the four torches moves to the belt and three stay in hand.
        api.togglePlayerBelt(player);
        assertEquals(1, api.getBeltItem(player).getCount());
        assertEquals(3, player.m_21205_().getCount());

        // With every slot full, including the main hand, the unequipped torch has nowhere to go
        // and must appear as a dropped item entity.
        for (int slot = 0; slot < Inventory.SIZE; slot++) {
            player.m_150109_().setItem(slot, new ItemStack(Items.STONE, 64));
        }
        api.togglePlayerBelt(player);
        assertTrue(server.overworld().getEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity item && item.getItem().m_41720_() == Items.f_42000_));
    }

    @Test
    void configGettersAndWindExposure() {
        Config.SWING_ENABLED.set(false);
        Config.MONSTER_LIGHT_DETECTION_RANGE.set(12.0D);
        assertFalse(api.isSwingEnabled());
        assertEquals(12.0D, api.getMonsterLightDetectionRange());
        assertEquals(15, api.getMaxLightRadius());
        assertEquals(1.9D, api.getHangingLanternThunderMultiplier());

        BlockPos pos = new BlockPos(0, 70, 0);
        assertEquals(1.0D, api.getWindExposureAt(server.overworld(), pos), 1.0E-9);
        server.overworld().m_7731_(pos.m_7918_(0, 5, 0), Blocks.STONE.m_49966_(), 3);
        // A stone block five above the position lowers exposure from 1.0 to 0.15 + 0.85 × 0.7 =
        // 0.745.
        assertEquals(0.15D + 0.85D * 0.7D, api.getWindExposureAt(server.overworld(), pos), 1.0E-9);
    }

    @Test
    void colouredLightsAreClampedAndRemoved() {
        api.registerColoredLightSource("minecraft:torch", 1.5F, -0.5F, 0.25F);
        // Each colour component is clamped to 0..1: 1.5 becomes 1.0, -0.5 becomes 0.0, and 0.25 is
        // kept.
        assertArrayEquals(new float[]{1.0F, 0.0F, 0.25F}, api.getColoredLightColor(new ItemStack(Items.f_42000_)));
        api.registerColoredLightSource("minecraft:no_such_item", 1.0F, 1.0F, 1.0F);
        api.registerColoredLightSource("Bad Id", 1.0F, 1.0F, 1.0F);
        assertNull(api.getColoredLightColor(ItemStack.f_41583_));
        assertTrue(api.unregisterColoredLightSource("minecraft:torch"));
        assertFalse(api.unregisterColoredLightSource("minecraft:torch"));
        assertNull(api.getColoredLightColor(new ItemStack(Items.f_42000_)));
        assertTrue(api.isColoredLightEnabled());
    }
}
