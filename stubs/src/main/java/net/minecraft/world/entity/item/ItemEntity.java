// Stand-in of Minecraft's ItemEntity class for running the mod here: a stack lying in the world.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, UUID.randomUUID());
        this.stack = stack;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return stack;
    }
}
