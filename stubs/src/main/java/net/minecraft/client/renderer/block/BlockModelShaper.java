// Stand-in of Minecraft's BlockModelShaper class for running the mod here.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {
    /** stateToModelLocation: the block's id with the state's properties as the variant. */
    public static ModelResourceLocation m_110895_(BlockState state) {
        return new ModelResourceLocation(state.m_60734_().getId(), state.propertiesString());
    }
}
