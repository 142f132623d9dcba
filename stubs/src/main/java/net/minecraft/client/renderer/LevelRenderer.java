// Stand-in of Minecraft's LevelRenderer class for running the mod here.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelRenderer {
    /** getLightColor: sky light (15 under open sky) and the block's own light, packed. */
    public static int m_109537_(Level level, BlockState state, BlockPos pos) {
        int sky = level.m_45527_(pos) ? 15 : 0;
        int block = Math.max(state.m_60791_(), level.m_8055_(pos).m_60791_());
        return sky << 20 | block << 4;
    }
}
