/*
 * Draws the stack stored for each player in ClientBeltCache near the torso of the parent model.
 * The pose is built in stages between m_85836_ and m_85849_: anchor to a model part, translate by
 * fixed base offsets plus the Config offsets, apply a fixed tilt, then the interpolated bob and
 * sway from LanternPhysics and the configured rotation, then scale. Two block items take the
 * LanternModelHider.renderOriginal path; every other stack goes through the item renderer.
 */
package com.talmetia.betterlight.client.render;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.client.ClientBeltCache;
import com.talmetia.betterlight.client.LanternPhysics;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Render layer that draws the player's belt item attached to the torso, with the configured
 * offsets and the swing from {@link LanternPhysics}.
 */
public class BeltLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final float ITEM_SCALE = 0.28F;

    public BeltLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack belt = ClientBeltCache.get(player.m_19879_());
        // The early return comes before m_85836_, so skipping never leaves the pose stack
        // unbalanced.
        if (belt.m_41619_() || player.m_20145_()) {
            return;
        }

        poseStack.m_85836_();
        // Anchor to the torso model part, then apply the configured offsets.
        this.m_117386_().f_102810_.m_104299_(poseStack);
        // The constants place the item when every Config offset is zero; for example a side offset
        // of 0.10 yields -0.17 + 0.10 = -0.07, and the screen's height range of -0.5 to 0.5 gives
        // -0.84 to 0.16.
        double sideOffset = -0.17D + Config.BELT_SIDE_OFFSET.get();
        double heightOffset = -0.34D + Config.BELT_HEIGHT_OFFSET.get();
        double forwardOffset = -0.16D + Config.BELT_FORWARD_OFFSET.get();
        poseStack.m_85837_(sideOffset, heightOffset, forwardOffset);

        // Slight extra shift along the body's z axis.
        poseStack.m_85837_(0.0D, 0.0D, -0.02D);

        // Base tilt of the belt item.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-72.0F));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(92.0F));
        // Each rotation is composed onto the pose left by the previous one, so reordering these
        // three changes the final orientation.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(188.0F));

        // Bob and sway are applied after the base tilt, so they swing the item within its already
        // tilted frame.
        LanternPhysics.SwingPose swing = LanternPhysics.getInterpolated(player.m_19879_(), partialTicks);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(swing.bob()));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(swing.sway()));
        // Sway and the configured rotation turn about the same axis back to back, so they add: a
        // sway of 5 with an offset of 30 gives 35 degrees.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Config.BELT_ROTATION_OFFSET.get().floatValue()));
        // Scaling comes last, so every translation above is in unscaled model units.
        poseStack.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

        // Lanterns are drawn with their captured original block model, since their world model
        // is replaced by an invisible one.
        BlockState lanternState = null;
        Item item = belt.m_41720_();
        // These are the same two blocks LanternModelHider swaps out; their default state is looked
        // up in its captured map, and if that state was not captured renderOriginal falls back to
        // its other path.
        if (item instanceof BlockItem blockItem) {
            if (blockItem.m_40614_() == Blocks.f_50681_) {
                lanternState = Blocks.f_50681_.m_49966_();
            } else if (blockItem.m_40614_() == Blocks.f_50682_) {
                lanternState = Blocks.f_50682_.m_49966_();
            }
        }
        if (lanternState != null) {
            LanternModelHider.renderOriginal(
                    lanternState,
                    poseStack,
                    buffer,
                    packedLight,
                    OverlayTexture.f_118083_
            );
        } else {
            Minecraft.m_91087_().m_91291_().m_269128_(
                    belt,
                    ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                    packedLight,
                    OverlayTexture.f_118083_,
                    poseStack,
                    buffer,
                    player.m_9236_(),
                    player.m_19879_()
            );
        }
        poseStack.m_85849_();
    }
}
