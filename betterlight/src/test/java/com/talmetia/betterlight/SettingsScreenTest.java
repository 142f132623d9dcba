/*
 * Drives the belt settings screen through the client: openSettings opens the inventory, checks its
 * one button's place and tooltip and clicks it, and the tests then click sliders and buttons and
 * read Config back. Clicks are in screen coordinates of the 480 by 270 window that m_91152_
 * initialises screens with, so the positions hold only for the layout built at that size. Reset,
 * Done and Escape are each expected to lead from the settings screen back to an inventory screen.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.client.gui.BeltSettingsScreen;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import org.junit.jupiter.api.Test;

/** The inventory's button opens the belt settings, whose sliders write the config at once. */
class SettingsScreenTest extends GameTestBase {

    /** Opens the inventory and presses the small button above its top-right corner. */
    private Screen openSettings() {
        server.join("Steve");
        InventoryScreen inventory = new InventoryScreen(client.f_91074_);
        client.m_91152_(inventory);
        Button button = (Button) inventory.getWidgets().get(0);
        assertEquals(308, button.getX());
        assertEquals(30, button.getY());
        assertEquals("Belt light settings", button.getTooltip().getMessage().getString());
        // (310, 35) is 2 right of and 5 below the button's corner, so it lands inside the button
        // for any width above 2 and height above 5.
        assertTrue(inventory.click(310, 35));
        return client.screen;
    }

    @Test
    void theButtonOpensTheSettingsWhoseSlidersWriteTheConfig() {
        Screen settings = openSettings();
        assertInstanceOf(BeltSettingsScreen.class, settings);
        assertEquals("Belt Light Settings", settings.getTitle().getString());
        assertEquals("Height: 0.15", settings.getWidgets().get(0).getMessage().getString());

        // The height slider runs from x 144 to 336 over -0.5..0.5.
        settings.click(288, 100);
        assertEquals(0.25D, Config.BELT_HEIGHT_OFFSET.get(), 1.0E-9);
        assertEquals("Height: 0.25", settings.getWidgets().get(0).getMessage().getString());
        // x 144 is left of the track, which starts 4 px in at 148, so the stub clamps the value to
        // 0, the bottom of the range, -180; y 178 lies 78 below the height slider, on the fourth
        // widget's row.
        settings.click(144, 100 + 78);
        assertEquals(-180.0D, Config.BELT_ROTATION_OFFSET.get(), 1.0E-9);
        assertEquals("Rotation: -180", settings.getWidgets().get(3).getMessage().getString());
    }

    @Test
    void resetZeroesTheSlidersAndDoneOrClosingReturnsToTheInventory() {
        Screen settings = openSettings();
        // Reset must write zero to all four offsets in the config, not only to the sliders'
        // labels.
        settings.click(150, 210); // Reset
        assertEquals(0.0D, Config.BELT_HEIGHT_OFFSET.get(), 1.0E-9);
        assertEquals(0.0D, Config.BELT_SIDE_OFFSET.get(), 1.0E-9);
        assertEquals(0.0D, Config.BELT_FORWARD_OFFSET.get(), 1.0E-9);
        assertEquals(0.0D, Config.BELT_ROTATION_OFFSET.get(), 1.0E-9);
        assertEquals("Side: 0.00", settings.getWidgets().get(1).getMessage().getString());

        settings.click(250, 210); // Done
        assertInstanceOf(InventoryScreen.class, client.screen);
        // Coming back must leave the inventory with its single button, not a second copy of the
        // settings button.
        assertEquals(1, client.screen.getWidgets().size());

        client.screen.click(310, 35);
        assertInstanceOf(BeltSettingsScreen.class, client.screen);
        // Escape calls the open screen's m_7379_, so the settings screen itself decides to return
        // to the inventory.
        client.pressEscape();
        assertInstanceOf(InventoryScreen.class, client.screen);
    }
}
