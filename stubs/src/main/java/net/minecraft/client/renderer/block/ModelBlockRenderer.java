// Stand-in of Minecraft's ModelBlockRenderer class for running the mod here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class ModelBlockRenderer {
    /** renderModel: every quad of the model, for each side and the unculled ones. */
    public void m_111067_(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                          float red, float green, float blue, int light, int overlay) {
        List<Direction> sides = new ArrayList<>(Arrays.asList(Direction.values()));
        sides.add(null);
        RandomSource random = RandomSource.create(42L);
        for (Direction side : sides) {
            for (BakedQuad quad : model.m_213637_(state, side, random)) {
                consumer.putBulkData(pose, quad, red, green, blue, light, overlay);
            }
        }
    }
}
