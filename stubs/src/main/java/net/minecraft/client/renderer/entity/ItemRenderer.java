// Stand-in of Minecraft's ItemRenderer class for running the mod here: an item is one quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffers, Level level, int seed) {
        if (!stack.m_41619_()) {
            // Context, level and seed are ignored here; Minecraft picks the model and its
            // transforms from them.
            buffers.m_6299_(RenderType.m_110463_()).putBulkData(poseStack.m_85850_(), new BakedQuad(stack.m_41720_()),
                    1.0F, 1.0F, 1.0F, light, overlay);
        }
    }
}
