// Stand-in of Minecraft's LanternBlock class for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block {
    /** HANGING */
    public static final BooleanProperty f_153459_ = new BooleanProperty("hanging");

    public LanternBlock(String id, int light) {
        super(id, state -> light, f_153459_);
    }
}
