// Stand-in of Minecraft's BlockRenderDispatcher class for running the mod here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private final Map<ResourceLocation, BakedModel> models;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** Draws with the baked models of the last model bake. */
    public BlockRenderDispatcher(Map<ResourceLocation, BakedModel> models) {
        this.models = models;
    }

    /** renderSingleBlock: the state's current baked model. */
    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        BakedModel model = models.get(BlockModelShaper.m_110895_(state));
        if (model != null) {
            modelRenderer.m_111067_(poseStack.m_85850_(), buffers.m_6299_(RenderType.m_110463_()), state, model,
                    1.0F, 1.0F, 1.0F, light, overlay);
        }
    }

    /** getModelRenderer */
    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }
}
