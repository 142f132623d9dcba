package com.talmetia.betterlight.client.render;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.client.ClientBeltCache;
import com.talmetia.betterlight.client.LanternPhysics;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders a belt's light source attached to the player's body.
 *
 * Dispatches by stack type:
 *   - Two specific block items are rendered as their default BlockState
 *     through the block renderer.
 *   - Any other item falls back to the standard item renderer.
 *
 * Transform pipeline:
 *   1. Base offset plus the configured side/height/forward offsets.
 *   2. Fixed rotations around X, Y and Z.
 *   3. Bob and sway from LanternPhysics.
 *   4. Extra rotation from Config.BELT_ROTATION_OFFSET.
 *   5. Scale 0.28× on xyz.
 */
public class BeltLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public BeltLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            AbstractClientPlayer player,
            float limbSwing,
            float limbSwingAmount,
            float partialTicks,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // Both early exits come before the push, so the pose stack is never left unbalanced.
        ItemStack stack = ClientBeltCache.get(player.m_19879_());
        if (stack.m_41619_()) return;
        if (player.m_20145_()) return;

        poseStack.m_85836_();

        // Starts from the body part's transform, so the light follows body turning and crouching.
        ModelPart body = this.m_117386_().f_102810_;
        body.m_104299_(poseStack);

        // Base offset + user-adjustable side/height/forward offsets.
        double side = -0.17 + Config.BELT_SIDE_OFFSET.get();
        double height = -0.34 + Config.BELT_HEIGHT_OFFSET.get();
        double forward = -0.16 + Config.BELT_FORWARD_OFFSET.get();
        poseStack.m_85837_(side, height, forward);
        poseStack.m_85837_(0.0, 0.0, -0.02);

        // These rotations run in X, Y, Z order. Reordering them gives a different final
        // orientation.
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(-72.0f));
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(92.0f));
        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(188.0f));

        // Bob and sway are applied after the fixed rotations, so they swing around the light's own
        // tilted axes.
        LanternPhysics.SwingPose swing = LanternPhysics.getInterpolated(player.m_19879_(), partialTicks);
        poseStack.m_85845_(Vector3f.f_122223_.m_122240_(swing.bob()));
        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(swing.sway()));

        // User-controlled extra rotation for fine alignment.
        float yaw = Config.BELT_ROTATION_OFFSET.get().floatValue();
        poseStack.m_85845_(Vector3f.f_122227_.m_122240_(yaw));

        // Scaling comes after the translations, so the offsets above stay in unscaled body units.
        poseStack.m_85841_(0.28f, 0.28f, 0.28f);

        // Pick a BlockState for the block items drawn as blocks. Non-null
        // triggers a block renderer render; otherwise fall back to
        // the item renderer with the original ItemStack.
        BlockState renderedBlock = null;
        Item item = stack.m_41720_();
        if (item instanceof BlockItem bi) {
            if (bi.m_40614_() == Blocks.f_50681_) renderedBlock = Blocks.f_50681_.m_49966_();
            else if (bi.m_40614_() == Blocks.f_50682_) renderedBlock = Blocks.f_50682_.m_49966_();
        }

        if (renderedBlock != null) {
            // The block path always uses the block's default state, ignoring any state data on the
            // stack.
            Minecraft.m_91087_()
                    .m_91289_()
                    .m_110912_(renderedBlock, poseStack, buffer,
                            packedLight,
                            OverlayTexture.f_118083_);
        } else {
            Minecraft.m_91087_().m_91291_().m_174269_(
                    stack,
                    ItemTransforms.TransformType.THIRD_PERSON_RIGHT_HAND,
                    packedLight,
                    OverlayTexture.f_118083_,
                    poseStack,
                    buffer,
                    player.m_19879_()
            );
        }

        poseStack.m_85849_();
    }
}
