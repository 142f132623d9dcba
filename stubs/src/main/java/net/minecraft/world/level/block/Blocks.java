// Stand-in of Minecraft's Blocks class for running the mod here: the blocks of the stand-in game.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

public class Blocks {
    public static final List<Block> ALL = new ArrayList<>();

    /** AIR */
    public static final Block f_50016_ = add(new Block("air", s -> 0));
    public static final Block STONE = add(new Block("stone", s -> 0));
    /** TORCH */
    public static final Block f_50081_ = add(new Block("torch", s -> 14));
    /** WALL_TORCH */
    public static final Block f_50082_ = add(new Block("wall_torch", s -> 14));
    /** SOUL_TORCH */
    public static final Block f_50139_ = add(new Block("soul_torch", s -> 10));
    /** SOUL_WALL_TORCH */
    public static final Block f_50140_ = add(new Block("soul_wall_torch", s -> 10));
    /** LANTERN */
    public static final Block f_50681_ = add(new LanternBlock("lantern", 15));
    /** SOUL_LANTERN */
    public static final Block f_50682_ = add(new LanternBlock("soul_lantern", 10));
    /** LIGHT */
    public static final Block f_152480_ = add(new LightBlock("light"));
    /** CHAIN */
    public static final Block f_50184_ = add(new Block("chain", s -> 0));

    private static Block add(Block block) {
        ALL.add(block);
        return block;
    }
}
