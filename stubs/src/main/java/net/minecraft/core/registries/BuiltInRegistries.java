// Stand-in of Minecraft's BuiltInRegistries class for running the mod here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {
    /** ITEM: every item of the stand-in game; unknown ids give air. */
    public static final Registry<Item> f_257033_ = Items.REGISTRY;
}
