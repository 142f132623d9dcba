/*
 * Drives the client-side belt and lantern behaviour on each tick and each frame. The client tick
 * steps LanternPhysics for each player in the level's m_6907_ list, steps HangingLanternPhysics
 * for hanging lanterns around playerPos, updates ColoredGlowRenderer, and turns belt key presses
 * into ToggleBeltPacket messages. After entities are drawn, each nearby hanging lantern and the
 * chain stack above it are drawn rotated about a shared hinge by the interpolated swing pose, and
 * then the remaining f_50184_ blocks are drawn in place, all through
 * LanternModelHider.renderOriginal. An empty-hand right-click and a button on the inventory screen
 * give further ways to toggle the belt or open its settings.
 */
package com.talmetia.betterlight.client;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.client.gui.BeltSettingsScreen;
import com.talmetia.betterlight.client.render.ColoredGlowRenderer;
import com.talmetia.betterlight.client.render.LanternModelHider;
import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.ToggleBeltPacket;
import com.talmetia.betterlight.util.LightSourceRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class ClientForgeEventHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only at END, so the per-tick work happens once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Physics and glow need a loaded level, but the key polling below still runs without one.
        if (mc.f_91073_ != null) {
            for (Player player : mc.f_91073_.m_6907_()) {
                LanternPhysics.tick(player);
            }
            tickHangingLanterns(mc.f_91073_);
            ColoredGlowRenderer.clientTick(mc.f_91073_, mc.f_91073_.m_6907_());
        }

        if (!Config.USE_KEYBIND_FOR_BELT.get()) return;

        // Loops while m_90859_ returns true and sends one packet per true result, so several
        // presses within one tick are not merged.
        while (ClientEventHandler.BELT_KEY.m_90859_()) {
            NetworkHandler.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ToggleBeltPacket());
        }
    }

    /**
     * Scans a cube of radius 24 around the block at playerPos every tick (49 × 49 × 49 = 117,649
     * positions) and steps each hanging lantern's physics. The ids come from createId, so the
     * render pass finds the same state.
     */
    private static void tickHangingLanterns(Level level) {
        // This is checked here as well as in HangingLanternPhysics.tick so that the whole scan is
        // skipped when the feature is off; stored states are left as they are, and getInterpolated
        // returns ZERO meanwhile.
        if (!Config.HANGING_LANTERN_PHYSICS_ENABLED.get()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Vec3 playerPos = mc.f_91074_.m_20182_();
        BlockPos center = BlockPos.m_274446_(playerPos);
        int radius = 24;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
            BlockState state = level.m_8055_(pos);
            if (!isHangingLantern(state)) continue;

            String lanternId = HangingLanternPhysics.createId(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            // The level's m_46467_ value is the time input to the swing oscillation.
            HangingLanternPhysics.tick(lanternId, level, pos, playerPos, level.m_46467_());
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Only AFTER_ENTITIES is handled, so these blocks are drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        if (level == null) return;

        // Every translate below subtracts cameraPos, so drawing happens in coordinates relative to
        // the camera.
        Vec3 cameraPos = event.getCamera().m_90583_();
        BlockPos center = BlockPos.m_274446_(cameraPos);
        int radius = 24;

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        // Gathers every f_50184_ block that hangs above a lantern this frame, so the second loop
        // does not draw it again unrotated.
        Set<BlockPos> attachedChains = new HashSet<>();

        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
            BlockState state = level.m_8055_(pos);
            if (!isHangingLantern(state)) continue;

            List<BlockPos> chainStack = collectChainStack(level, pos);
            attachedChains.addAll(chainStack);

            String lanternId = HangingLanternPhysics.createId(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            HangingLanternPhysics.HangingSwingPose pose = HangingLanternPhysics.getInterpolated(lanternId, event.getPartialTick());

            // The hinge is the block above the topmost chain block, or above the lantern when
            // there is no chain. For example, a lantern at y=60 under chain at 61 and 62 swings
            // about y=63, the bottom of that block.
            BlockPos hinge = chainStack.isEmpty() ? pos.m_7494_() : chainStack.get(chainStack.size() - 1).m_7494_();

            // The push/pop pair keeps each lantern's rotation from leaking into the next lantern
            // or into the second loop.
            poseStack.m_85836_();
            poseStack.m_85837_(hinge.m_123341_() - cameraPos.f_82479_, hinge.m_123342_() - cameraPos.f_82480_, hinge.m_123343_() - cameraPos.f_82481_);
            // The X sway is applied and then the Z sway, both about the hinge corner.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pose.swayX()));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(pose.swayZ()));

            // The lantern and each chain block share one hinge transform, so the whole stack turns
            // as one rigid piece.
            renderSwingMember(level, pos, state, hinge, poseStack, bufferSource);
            for (BlockPos chainPos : chainStack) {
                renderSwingMember(level, chainPos, level.m_8055_(chainPos), hinge, poseStack, bufferSource);
            }

            poseStack.m_85849_();
        }

        // A second scan over the same cube draws the f_50184_ blocks that no lantern claimed, at
        // their own positions and without rotation.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(Blocks.f_50184_) || attachedChains.contains(pos)) continue;

            poseStack.m_85836_();
            poseStack.m_85837_(pos.m_123341_() - cameraPos.f_82479_, pos.m_123342_() - cameraPos.f_82480_, pos.m_123343_() - cameraPos.f_82481_);
            int packedLight = LevelRenderer.m_109537_(level, state, pos);
            LanternModelHider.renderOriginal(state, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
            poseStack.m_85849_();
        }
    }

    /**
     * The offset is taken from the hinge to the member. With the hinge at 63 and the lantern at
     * 60, the lantern is drawn at -3 in the rotated frame and so swings on a longer arm than the
     * chain above it.
     */
    private static void renderSwingMember(Level level, BlockPos memberPos, BlockState state, BlockPos hinge, PoseStack poseStack, MultiBufferSource bufferSource) {
        poseStack.m_85836_();
        poseStack.m_252880_(memberPos.m_123341_() - hinge.m_123341_(), memberPos.m_123342_() - hinge.m_123342_(), memberPos.m_123343_() - hinge.m_123343_());
        // Light is sampled at the member's real block position, not at its swung position.
        int packedLight = LevelRenderer.m_109537_(level, state, memberPos);
        LanternModelHider.renderOriginal(state, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /**
     * Walks upward from the block above the lantern, adding f_50184_ blocks until another block
     * appears or maxLength blocks are collected. A non-positive limit yields an empty list, so the
     * lantern hinges directly above itself. The list runs bottom to top, and the hinge choice
     * relies on that order.
     */
    private static List<BlockPos> collectChainStack(Level level, BlockPos lanternPos) {
        int maxLength = Config.HANGING_LANTERN_MAX_CHAIN_LENGTH.get();
        if (maxLength <= 0) return Collections.emptyList();

        List<BlockPos> chain = new ArrayList<>();
        BlockPos cursor = lanternPos.m_7494_();

        for (int i = 0; i < maxLength; i++) {
            BlockState state = level.m_8055_(cursor);
            if (!state.m_60713_(Blocks.f_50184_)) break;
            chain.add(cursor);
            cursor = cursor.m_7494_();
        }

        return chain;
    }

    private static boolean isHangingLantern(BlockState state) {
        if (!state.m_60713_(Blocks.f_50681_) && !state.m_60713_(Blocks.f_50682_)) return false;
        // A block without the f_153459_ property still counts; one that has it counts only when
        // the property is true.
        return !state.m_61138_(LanternBlock.f_153459_) || state.m_61143_(LanternBlock.f_153459_);
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        // The event comes only for an empty hand, main hand first. An off-hand event counts only
        // when the main hand holds an item and so got no event, so one click sends at most one packet.
        if (event.getHand() != InteractionHand.MAIN_HAND && event.getEntity().m_21205_().m_41619_()) return;

        Player player = event.getEntity();
        if (!player.m_6144_()) return;

        // 只要手持能发光的物品，或者现在装备了腰带，就发送切换请求
        boolean holdingLight = LightSourceRegistry.isLightSource(player.m_21205_())
                || LightSourceRegistry.isLightSource(player.m_21206_());
        // An empty stack from ClientBeltCache for this player's m_19879_ value counts as having no
        // belt.
        boolean hasBeltItem = !ClientBeltCache.get(player.m_19879_()).m_41619_();
        if (holdingLight || hasBeltItem) {
            NetworkHandler.CHANNEL.send(PacketDistributor.SERVER.noArg(), new ToggleBeltPacket());
        }
    }

    @SubscribeEvent
    public static void onInventoryScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen screen)) return;

        // The inventory panel is taken as 176 by 166 and centred. A 427 by 240 screen gives
        // guiLeft 125 and guiTop 37, which puts the 20-wide button at x=281, y=15, just above the
        // panel's right edge.
        int guiLeft = (screen.f_96543_ - 176) / 2;
        int guiTop = (screen.f_96544_ - 166) / 2;
        int buttonWidth = 20;
        int x = guiLeft + 176 - buttonWidth;
        int y = guiTop - 22;

        Button button = Button.m_253074_(Component.m_237115_("gui.betterlight.open_settings_short"), btn ->
                        Minecraft.m_91087_().m_91152_(new BeltSettingsScreen(screen))
                ).m_252987_(x, y, buttonWidth, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.betterlight.open_settings")))
                .m_253136_();

        // The Post init event fires on every init, including resizes, so the button is rebuilt
        // with fresh coordinates each time.
        event.addListener(button);
    }
}
