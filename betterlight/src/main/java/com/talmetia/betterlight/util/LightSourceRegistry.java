/*
 * Holds how much light each item gives, plus a separate table for blocks. init() walks every
 * registered item, keeps each block item whose block's default state reports light above 0, lifts
 * four fixed items to minimum levels, applies the config overrides and then copies the result into
 * INIT_LEVELS. registerCustom and removeCustom then edit LIGHT_LEVELS at runtime, with
 * CUSTOM_ITEMS recording which names were added so that removal can put the snapshot value back.
 * Every item getter reads LIGHT_LEVELS, so before init() has run every item reports no light.
 */
package com.talmetia.betterlight.util;

import com.talmetia.betterlight.Config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LightSourceRegistry {
    private static final Logger LOGGER = LoggerFactory.getLogger("BetterLight/LightRegistry");

    /**
     * Item to light level; written by init(), the config overrides and registerCustom, and read by
     * every item getter.
     */
    private static final Map<Item, Integer> LIGHT_LEVELS = new HashMap<>();
    /**
     * Kept apart from the item levels: only registerBlockCustom writes it, and neither init() nor
     * clearCustom empties it.
     */
    private static final Map<Block, Integer> BLOCK_LIGHT_LEVELS = new HashMap<>();
    /**
     * Keyed by the name string exactly as passed to registerCustom, so removeCustom only matches
     * the same spelling; the value is the clamped level.
     */
    private static final Map<String, Integer> CUSTOM_ITEMS = new HashMap<>();
    /**
     * The levels as init() built them, which removeCustom puts back.
     */
    private static final Map<Item, Integer> INIT_LEVELS = new HashMap<>();

    private LightSourceRegistry() {
    }

    public static void init() {
        // Only the item map is rebuilt here: levels set earlier by registerCustom are dropped,
        // while CUSTOM_ITEMS keeps their names.
        LIGHT_LEVELS.clear();

        for (Item item : BuiltInRegistries.f_257033_) {
            if (item instanceof BlockItem blockItem) {
                BlockState state = blockItem.m_40614_().m_49966_();
                int light = state.m_60791_();
                if (light > 0) {
                    LIGHT_LEVELS.put(item, light);
                }
            }
        }

        // Each fixed item gets at least the given level: if the scan found 12 for the first one it
        // becomes 14, and if it found 15 it stays 15.
        LIGHT_LEVELS.put(Items.f_42000_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42000_, 0), 14));
        LIGHT_LEVELS.put(Items.f_42053_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42053_, 0), 10));
        LIGHT_LEVELS.put(Items.f_42778_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42778_, 0), 15));
        LIGHT_LEVELS.put(Items.f_42779_, Math.max(LIGHT_LEVELS.getOrDefault(Items.f_42779_, 0), 10));

        // Entries are written id=level and run after the minimums, so they can also lower a level;
        // "mod:lamp=20" stores 15, "mod:lamp" or "a=b=c" is skipped, and a bad number or id is
        // swallowed by the catch.
        for (String entry : Config.ITEM_LIGHT_OVERRIDES.get()) {
            try {
                String[] parts = entry.split("=");
                if (parts.length != 2) {
                    continue;
                }
                ResourceLocation id = new ResourceLocation(parts[0].trim());
                int level = Integer.parseInt(parts[1].trim());

                Item item = BuiltInRegistries.f_257033_.m_7745_(id);

                if (item != null && item != Items.f_41852_) {
                    LIGHT_LEVELS.put(item, Math.max(0, Math.min(15, level)));
                }
            } catch (Exception ignored) {
            }
        }
        // The snapshot is taken after the overrides, so removeCustom puts back config values and
        // not just scanned ones.
        INIT_LEVELS.clear();
        INIT_LEVELS.putAll(LIGHT_LEVELS);
    }

    public static int getBaseLightLevel(ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        // Unmapped items give 0, which is what isLightSource tests against.
        return LIGHT_LEVELS.getOrDefault(stack.m_41720_(), 0);
    }

    /**
     * Example: base 10 with multiplier 1.25 gives 12.5, which rounds to 13, then is capped at
     * MAX_LIGHT_LEVEL.
     */
    public static int getEffectiveLightLevel(ItemStack stack) {
        int base = getBaseLightLevel(stack);
        // Items without light return 0 before scaling, so no multiplier can make them glow.
        if (base <= 0) {
            return 0;
        }

        // Math.round of the double product gives a long, which is cast back to int before being
        // clamped to 0..MAX_LIGHT_LEVEL.
        int scaled = (int) Math.round(base * Config.BRIGHTNESS_MULTIPLIER.get());
        return Math.max(0, Math.min(Config.MAX_LIGHT_LEVEL.get(), scaled));
    }

    public static boolean isLightSource(ItemStack stack) {
        return getBaseLightLevel(stack) > 0;
    }

    /**
     * Unlike getBaseLightLevel, this returns null for unmapped items, so callers can tell a
     * missing entry from a stored 0.
     */
    public static Integer getLightLevel(Item item) {
        return LIGHT_LEVELS.get(item);
    }

    /**
     * Registers a custom light source at runtime.
     */
    public static void registerCustom(String registryName, int lightLevel) {
        try {
            ResourceLocation id = new ResourceLocation(registryName);
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);

            // Both maps get the clamped level, for example 20 becomes 15 and -3 becomes 0; an
            // unknown or invalid name only logs.
            if (item != null && item != Items.f_41852_) {
                int level = Math.max(0, Math.min(15, lightLevel));
                LIGHT_LEVELS.put(item, level);
                CUSTOM_ITEMS.put(registryName, level);
                LOGGER.info("Зарегистрирован кастомный источник света: {} = {}", registryName, level);
            } else {
                LOGGER.warn("Не найден предмет: {}", registryName);
            }
        } catch (Exception e) {
            LOGGER.error("Ошибка при регистрации источника света: {}", registryName, e);
        }
    }

    /**
     * Removes a custom light source.
     */
    public static boolean removeCustom(String registryName) {
        // Only names added through registerCustom with the same spelling can be removed; after
        // clearCustom this returns false even though the level is still in LIGHT_LEVELS.
        if (!CUSTOM_ITEMS.containsKey(registryName)) {
            return false;
        }

        try {
            ResourceLocation id = new ResourceLocation(registryName);
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);

            // If the lookup yields null or throws, the name stays in CUSTOM_ITEMS and false is
            // returned.
            if (item != null) {
                // The item goes back to the level init() gave it, or to none.
                Integer initLevel = INIT_LEVELS.get(item);
                if (initLevel != null) {
                    LIGHT_LEVELS.put(item, initLevel);
                } else {
                    LIGHT_LEVELS.remove(item);
                }
                CUSTOM_ITEMS.remove(registryName);
                LOGGER.info("Удален кастомный источник света: {}", registryName);
                return true;
            }
        } catch (Exception e) {
            LOGGER.error("Ошибка при удалении источника света: {}", registryName, e);
        }

        return false;
    }

    /**
     * Registers a block with a specific light level.
     */
    public static void registerBlockCustom(Block block, int lightLevel) {
        // Clamped like item levels, so 18 is stored as 15; a second call for the same block
        // replaces the earlier level.
        int level = Math.max(0, Math.min(15, lightLevel));
        BLOCK_LIGHT_LEVELS.put(block, level);
        LOGGER.info("Зарегистрирован блок как источник света: {} = {}", block.m_49954_(), level);
    }

    /**
     * Gets custom light level for a block.
     */
    public static Integer getBlockLightLevel(Block block) {
        return BLOCK_LIGHT_LEVELS.get(block);
    }

    /**
     * Clears the custom registered item names.
     */
    public static void clearCustom() {
        // Only the name set is emptied; the levels already put into LIGHT_LEVELS stay in effect.
        CUSTOM_ITEMS.clear();
        LOGGER.info("Очищены кастомные источники света");
    }
}
