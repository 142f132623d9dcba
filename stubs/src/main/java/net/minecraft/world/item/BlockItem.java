// Stand-in of Minecraft's BlockItem class for running the mod here.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }
}
