// Stand-in of Minecraft's ItemStack class for running the mod here: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    /** split: takes up to n off this stack and returns them as a new stack. */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, getCount());
        ItemStack split = m_41777_();
        split.m_41764_(taken);
        m_41774_(taken);
        return split;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    /** setCount */
    public void m_41764_(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** shrink */
    public void m_41774_(int n) {
        m_41764_(count - n);
    }

    /** save: writes id and count into the tag. */
    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", BuiltInRegistries.f_257033_.getKey(m_41720_()).toString());
        tag.putInt("Count", getCount());
        return tag;
    }

    /** of: reads a saved stack back; an unknown id gives EMPTY. */
    public static ItemStack m_41712_(CompoundTag tag) {
        try {
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(tag.getString("id")));
            return item == Items.f_41852_ ? f_41583_ : new ItemStack(item, tag.getInt("Count"));
        } catch (IllegalArgumentException e) {
            return f_41583_;
        }
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
