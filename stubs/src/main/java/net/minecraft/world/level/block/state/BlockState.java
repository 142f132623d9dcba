// Stand-in of Minecraft's BlockState class for running the mod here.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** One state per combination of values, so states compare by identity. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** isAir */
    public boolean m_60795_() {
        // Only this stub's air block counts as air here, while Minecraft also treats cave air and
        // void air as air.
        return block == Blocks.f_50016_;
    }

    /** getLightEmission */
    public int m_60791_() {
        return block.getLightEmission(this);
    }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /** setValue: the state with that value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> wanted = new HashMap<>(values);
        wanted.put(property, value);
        return block.m_49965_().m_61056_().stream().filter(s -> s.values.equals(wanted)).findFirst().orElseThrow();
    }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** The property values as "name=value,...", sorted by name. */
    public String propertiesString() {
        return values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue()).sorted()
                .collect(Collectors.joining(","));
    }

    @Override
    public String toString() {
        return block + "[" + propertiesString() + "]";
    }
}
