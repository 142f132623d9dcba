// Stand-in of Minecraft's StateDefinition class for running the mod here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of a block's property values, one BlockState each. */
public class StateDefinition {
    private final List<BlockState> states = new ArrayList<>();

    /**
     * A property given twice is not rejected as in Minecraft's builder; it overwrites the map
     * entry and yields repeated states.
     */
    public StateDefinition(Block block, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> with = new LinkedHashMap<>(combo);
                    with.put(property, value);
                    next.add(with);
                }
            }
            combos = next;
        }
        combos.forEach(values -> states.add(new BlockState(block, values)));
    }

    /** getPossibleStates */
    public List<BlockState> m_61056_() {
        return states;
    }
}
