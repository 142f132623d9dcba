// Stand-in of Minecraft's Items class for running the mod here: the items of the stand-in game.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /** Every item by id; unknown ids give air. Served as BuiltInRegistries.ITEM. */
    public static final Registry<Item> REGISTRY = new Registry<>(new ResourceLocation("air"));

    /** AIR */
    public static final Item f_41852_ = add("air", new BlockItem(Blocks.f_50016_));
    public static final Item STONE = add("stone", new BlockItem(Blocks.STONE));
    /** TORCH */
    public static final Item f_42000_ = add("torch", new BlockItem(Blocks.f_50081_));
    /** SOUL_TORCH */
    public static final Item f_42053_ = add("soul_torch", new BlockItem(Blocks.f_50139_));
    /** LANTERN */
    public static final Item f_42778_ = add("lantern", new BlockItem(Blocks.f_50681_));
    /** SOUL_LANTERN */
    public static final Item f_42779_ = add("soul_lantern", new BlockItem(Blocks.f_50682_));
    public static final Item LIGHT = add("light", new BlockItem(Blocks.f_152480_));
    public static final Item CHAIN = add("chain", new BlockItem(Blocks.f_50184_));
    public static final Item BLAZE_ROD = add("blaze_rod", new Item());

    private static Item add(String id, Item item) {
        return REGISTRY.register(new ResourceLocation(id), item);
    }
}
