/*
 * Builds a table of item light levels and answers lookups from it. init fills the table from block
 * items whose default state emits light, raises a few fixed minimums, then applies config
 * overrides. Later queries scale that base level by the configured multiplier and cap. init must
 * run before lookups, or every item reads 0; calling it again rebuilds the table from scratch.
 */
package com.talmetia.betterlight.util;

import com.talmetia.betterlight.Config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public final class LightSourceRegistry {
    /**
     * Stores only positive levels, except config overrides, which may store 0.
     */
    private static final Map<Item, Integer> LIGHT_LEVELS = new HashMap<>();

    private LightSourceRegistry() {}

    public static void init() {
        LIGHT_LEVELS.clear();
        for (Item item : Registry.f_122827_) {
            if (item instanceof BlockItem blockItem) {
                BlockState state = blockItem.m_40614_().m_49966_();
                int light = state.m_60791_();
                if (light > 0) {
                    LIGHT_LEVELS.put(item, light);
                }
            }
        }

        // Built-in minimum light levels for selected items
        LIGHT_LEVELS.put(Items.f_42000_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42000_, 0), 14));
        LIGHT_LEVELS.put(Items.f_42053_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42053_, 0), 10));
        LIGHT_LEVELS.put(Items.f_42778_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42778_, 0), 15));
        LIGHT_LEVELS.put(Items.f_42779_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42779_, 0), 10));

        // Configured overrides in the form "namespace:item=level"
        for (String entry : Config.ITEM_LIGHT_OVERRIDES.get()) {
            // Each malformed entry is skipped on its own, leaving earlier results intact. This
            // covers a wrong number of '=' parts, such as "a:b=3=4", an invalid id and a
            // non-numeric level.
            try {
                String[] parts = entry.split("=");
                if (parts.length != 2) continue;
                ResourceLocation id = new ResourceLocation(parts[0].trim());
                int level = Integer.parseInt(parts[1].trim());
                Item item = Registry.f_122827_.m_7745_(id);
                if (item != null && item != Items.f_41852_) {
                    // Overrides replace any earlier value, even one below a built-in minimum, and
                    // are clamped to 0..15, so "=20" stores 15 and "=-3" stores 0.
                    LIGHT_LEVELS.put(item, Math.max(0, Math.min(15, level)));
                }
            } catch (Exception ignored) {}
        }
    }

    public static int getBaseLightLevel(ItemStack stack) {
        if (stack.m_41619_()) return 0;
        return LIGHT_LEVELS.getOrDefault(stack.m_41720_(), 0);
    }

    public static int getEffectiveLightLevel(ItemStack stack) {
        int base = getBaseLightLevel(stack);
        // Items with no positive base level stay dark whatever the multiplier.
        if (base <= 0) return 0;
        // Rounds half up, then caps at MAX_LIGHT_LEVEL. For example, 14 * 1.5 = 21 before the
        // cap, and 5 * 0.5 = 2.5 becomes 3.
        int scaled = (int) Math.round(base * Config.BRIGHTNESS_MULTIPLIER.get());
        return Math.max(0, Math.min(Config.MAX_LIGHT_LEVEL.get(), scaled));
    }

    public static boolean isLightSource(ItemStack stack) {
        return getBaseLightLevel(stack) > 0;
    }
}
