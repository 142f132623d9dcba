package com.talmetia.betterlight.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Per-player belt inventory that stores a single {@link ItemStack}.
 *
 * <p>Instances of this interface are attached to {@link net.minecraft.world.entity.player.Player}
 * entities as a Forge capability through {@link BeltProvider}.
 */
public interface IBeltInventory extends INBTSerializable<CompoundTag> {

    /**
     * @return the item currently stored in the belt slot;
     *         an empty stack when nothing is stored.
     */
    ItemStack getBeltItem();

    /**
     * Replaces the item currently stored in the belt slot.
     *
     * @param stack the new item stack; may be an empty stack to clear the slot.
     */
    void setBeltItem(ItemStack stack);

    /**
     * Convenience helper.
     *
     * @return {@code true} if the belt slot contains a non-empty stack.
     */
    default boolean hasBeltItem() {
        // Relies on getBeltItem never returning null. BeltInventory keeps that rule by storing the
        // empty stack in place of null.
        return !getBeltItem().m_41619_();
    }
}
