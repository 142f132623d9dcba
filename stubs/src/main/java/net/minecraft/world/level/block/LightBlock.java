// Stand-in of Minecraft's LightBlock class for running the mod here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** An invisible block that gives the light of its LEVEL. */
public class LightBlock extends Block {
    /** LEVEL */
    public static final IntegerProperty f_153657_ = new IntegerProperty("level", 0, 15);

    public LightBlock(String id) {
        super(id, state -> state.m_61143_(f_153657_), f_153657_);
        registerDefaultState(m_49966_().m_61124_(f_153657_, 15));
    }
}
