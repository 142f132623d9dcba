// Stand-in of Minecraft's Monster class for running the mod here (a plain hostile mob).
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity {
    public Monster(Level level) {
        super(level, UUID.randomUUID());
        attributes.put(Attributes.f_22277_, new AttributeInstance(Attributes.f_22277_));
    }
}
