// Stand-in of Minecraft's LivingEntity class for running the mod here.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Here addEffect always replaces an effect of the same kind and returns true, and tick only wears
 * effects down. In Minecraft an existing effect keeps the stronger or longer values, the call
 * reports whether it changed, and tick runs the whole living update.
 */
public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    protected final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    public LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return offHand;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    /** addEffect: replaces an effect of the same kind. */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    /** getAttribute, or null when this entity has none of that kind. */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public void copyStateFrom(Entity other) {
        super.copyStateFrom(other);
        if (other instanceof LivingEntity living) {
            mainHand = living.mainHand.m_41777_();
            offHand = living.offHand.m_41777_();
        }
    }

    /** Effects wear off one tick at a time. */
    @Override
    public void tick() {
        effects.values().removeIf(effect -> !effect.tick());
    }
}
