/*
 * Checks the item light levels that LightSourceRegistry holds once the mod is loaded with a list
 * of itemLightOverrides entries. Block items are expected to carry their block's light, items with
 * no light give null, and the override list mixes valid entries with malformed ones that must be
 * skipped without stopping the load.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.talmetia.betterlight.util.LightSourceRegistry;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The table built at common setup, with overrides read from the config file. */
class LightSourceTableTest {

    @BeforeAll
    static void loadWithOverrides() throws ReflectiveOperationException {
        // The assertions expect 20 to come back as 15 and -2 as 0, and expect spaces around the id
        // and the number to be trimmed; the other entries have two values, no value, a non-number,
        // an unknown item or an id with a space.
        Host.load(Dist.CLIENT, BetterLight.class.getName(), Map.of("general.itemLightOverrides", List.of(
                "minecraft:blaze_rod=20",
                " minecraft:soul_torch = 12 ",
                "minecraft:lantern=3=4",
                "minecraft:lantern",
                "minecraft:torch=bright",
                "minecraft:no_such_item=5",
                "Bad Id=3",
                "minecraft:chain=-2")));
    }

    @Test
    void blockItemsGetTheirBlocksLight() {
        assertEquals(15, LightSourceRegistry.getLightLevel(Items.f_42778_));
        assertEquals(10, LightSourceRegistry.getLightLevel(Items.f_42779_));
        assertEquals(14, LightSourceRegistry.getLightLevel(Items.f_42000_));
        assertEquals(15, LightSourceRegistry.getLightLevel(Items.LIGHT));
        // null, not 0, marks an item that gives no light; 0 is only expected for the clamped chain
        // override.
        assertNull(LightSourceRegistry.getLightLevel(Items.STONE));
        assertNull(LightSourceRegistry.getLightLevel(Items.f_41852_));
    }

    @Test
    void overridesReplaceAndClampWhileBadEntriesAreSkipped() {
        assertEquals(15, LightSourceRegistry.getLightLevel(Items.BLAZE_ROD));
        assertEquals(12, LightSourceRegistry.getLightLevel(Items.f_42053_));
        assertEquals(0, LightSourceRegistry.getLightLevel(Items.CHAIN));
    }
}
