package com.talmetia.betterlight.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * Client-side cache that maps entity IDs to their most-recently-received belt items.
 *
 * <p>An entry is cleared when an empty or {@code null} stack is set for the entity.
 */
public final class ClientBeltCache {

    /**
     * Static-only holder; it is never instantiated.
     */
    private ClientBeltCache() {}

    /**
     * Maps {@code entityId → belt ItemStack}.
     */
    private static final Map<Integer, ItemStack> BELT_ITEMS = new HashMap<>();

    /**
     * Stores or clears the belt item for the given entity.
     *
     * @param entityId entity network ID
     * @param stack    the item to store; an empty stack or {@code null} clears the entry
     */
    public static void set(int entityId, ItemStack stack) {
        // Empty stacks are removed instead of stored, so the map holds only occupied belts and get
        // falls back to the empty stack.
        if (stack == null || stack.m_41619_()) {
            BELT_ITEMS.remove(entityId);
        } else {
            // Stores the given instance; a caller that changes it later changes the cached item.
            BELT_ITEMS.put(entityId, stack);
        }
    }

    /**
     * Returns the cached belt item for the given entity.
     *
     * @param entityId entity network ID
     * @return the cached {@link ItemStack}, or an empty stack if none
     */
    public static ItemStack get(int entityId) {
        // An unknown or cleared ID yields the shared empty stack, never null.
        return BELT_ITEMS.getOrDefault(entityId, ItemStack.f_41583_);
    }
}
