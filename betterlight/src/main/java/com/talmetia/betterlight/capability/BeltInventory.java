package com.talmetia.betterlight.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Concrete implementation of {@link IBeltInventory}, capable of holding a single
 * {@link ItemStack}.
 *
 * <p>The stored item is serialised to NBT using the full item stack save format.
 */
public class BeltInventory implements IBeltInventory {

    /** The item currently in this belt slot, or an empty stack if vacant. */
    private ItemStack beltItem = ItemStack.f_41583_;

    // -----------------------------------------------------------------------
    // IBeltInventory
    // -----------------------------------------------------------------------

    @Override
    public ItemStack getBeltItem() {
        // Returns the stored instance itself, not a copy, so a caller that changes the returned
        // stack changes the belt contents directly.
        return beltItem;
    }

    @Override
    public void setBeltItem(ItemStack stack) {
        // A null argument is stored as the empty stack, so getBeltItem and hasBeltItem never see
        // null from this path.
        this.beltItem = stack == null ? ItemStack.f_41583_ : stack;
    }

    // -----------------------------------------------------------------------
    // INBTSerializable<CompoundTag>
    // -----------------------------------------------------------------------

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Saves the whole stack, including its tag data
        tag.m_128365_("BeltItem", beltItem.m_41739_(new CompoundTag()));
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A tag without the "BeltItem" key clears the slot instead of keeping whatever item was
        // held before.
        if (nbt.m_128441_("BeltItem")) {
            beltItem = ItemStack.m_41712_(nbt.m_128469_("BeltItem"));
        } else {
            beltItem = ItemStack.f_41583_;
        }
    }
}
