// Stand-in of Minecraft's Inventory class for running the mod here: 36 slots, hands kept apart.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SIZE = 36;
    private final ItemStack[] items = new ItemStack[SIZE];

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /**
     * add: merges into like stacks up to their limit, then fills empty slots; the argument shrinks
     * by what fit. True only when all of it fit.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int limit = stack.m_41720_().getMaxStackSize();
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_() && slot.getCount() < limit) {
                int moved = Math.min(limit - slot.getCount(), stack.getCount());
                slot.m_41764_(slot.getCount() + moved);
                stack.m_41774_(moved);
                if (stack.m_41619_()) {
                    return true;
                }
            }
        }
        for (int i = 0; i < SIZE; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_41620_(limit);
                if (stack.m_41619_()) {
                    return true;
                }
            }
        }
        return false;
    }
}
