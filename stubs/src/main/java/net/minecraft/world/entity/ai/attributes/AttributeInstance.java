// Stand-in of Minecraft's AttributeInstance class for running the mod here.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    /** getModifier, or null */
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /** addTransientModifier: one modifier per id. */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    /** removeModifier */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** The base value plus every addition. */
    public double getValue() {
        return attribute.getDefaultValue() + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }
}
