// Stand-in of Minecraft's Item class for running the mod here.
package net.minecraft.world.item;

public class Item {
    /** Stacks of every stand-in item hold up to 64. */
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public String toString() {
        return Items.REGISTRY.getKey(this).toString();
    }
}
