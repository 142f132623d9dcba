package com.talmetia.betterlight.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registry for item colored light.
 * Maps items to RGB color values [0.0-1.0].
 */
public final class ColoredLightRegistry {
    /**
     * Keys are Item instances, so each item holds one color and registering it again replaces the
     * old one.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("BetterLight/ColorRegistry");

    // Item -> RGB color mapping (values 0.0-1.0)
    private static final Map<Item, float[]> COLORS = new HashMap<>();

    private ColoredLightRegistry() {}

    /**
     * Registers a color for an item.
     * @param registryName Item's registry name (e.g., "minecraft:blue_candle")
     * @param r Red component (0.0-1.0)
     * @param g Green component (0.0-1.0)
     * @param b Blue component (0.0-1.0)
     */
    public static void register(String registryName, float r, float g, float b) {
        // A malformed id throws inside the try; it is logged and nothing is registered, so callers
        // never see the exception.
        try {
            ResourceLocation id = new ResourceLocation(registryName);
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);

            // Both null and Items.f_41852_ count as "not found", so the item is not stored.
            if (item != null && item != Items.f_41852_) {
                // Components are clamped to 0.0-1.0 before storing, but the log line below prints
                // the raw arguments.
                COLORS.put(item, new float[]{clamp01(r), clamp01(g), clamp01(b)});
                LOGGER.info("Зарегистрирован цветной свет: {} = ({}, {}, {})", registryName, r, g, b);
            } else {
                LOGGER.warn("Не найден предмет: {}", registryName);
            }
        } catch (Exception e) {
            LOGGER.error("Ошибка при регистрации цветного света: {}", registryName, e);
        }
    }

    /**
     * Removes color registration for an item.
     * @param registryName Item's registry name
     * @return true if color was removed
     */
    public static boolean unregister(String registryName) {
        try {
            ResourceLocation id = new ResourceLocation(registryName);
            Item item = BuiltInRegistries.f_257033_.m_7745_(id);

            // Returns false for an invalid id, an unknown item or an item with no color.
            if (item != null && COLORS.remove(item) != null) {
                LOGGER.info("Удалён цветной свет для: {}", registryName);
                return true;
            }
        } catch (Exception e) {
            LOGGER.error("Ошибка при удалении цветного света: {}", registryName, e);
        }
        return false;
    }

    /**
     * Gets the color for an item stack.
     * @param stack The item stack to check
     * @return RGB values [0.0-1.0] or null if no color registered
     */
    public static float[] getColor(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        return COLORS.get(stack.m_41720_());
    }

    /**
     * Checks if an item has a registered color.
     */
    public static boolean hasColor(ItemStack stack) {
        return getColor(stack) != null;
    }

    private static float clamp01(float v) {
        return Math.max(0.0f, Math.min(1.0f, v));
    }
}
