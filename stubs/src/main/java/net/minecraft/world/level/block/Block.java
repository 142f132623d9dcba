// Stand-in of Minecraft's Block class for running the mod here.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike Minecraft's Block, which is built from BlockBehaviour.Properties and named by the
 * registry, this takes its id and light function directly.
 */
public class Block {
    private final ResourceLocation id;
    private final ToIntFunction<BlockState> lightEmission;
    private final StateDefinition stateDefinition;
    private BlockState defaultState;

    public Block(String id, ToIntFunction<BlockState> lightEmission, Property<?>... properties) {
        this.id = new ResourceLocation(id);
        this.lightEmission = lightEmission;
        this.stateDefinition = new StateDefinition(this, List.of(properties));
        this.defaultState = stateDefinition.m_61056_().get(0);
    }

    public ResourceLocation getId() {
        return id;
    }

    protected void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** getStateDefinition */
    public StateDefinition m_49965_() {
        return stateDefinition;
    }

    /** getDescriptionId */
    public String m_49954_() {
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public int getLightEmission(BlockState state) {
        return lightEmission.applyAsInt(state);
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
