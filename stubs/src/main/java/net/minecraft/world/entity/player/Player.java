// Stand-in of Minecraft's Player class for running the mod here.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    @Override
    public Component m_7755_() {
        return Component.literal(name);
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** addItem */
    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** drop: the stack is thrown into the world at the player's eyes. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3D, m_20189_(), stack);
        m_9236_().addFreshEntity(entity);
        return entity;
    }
}
