/*
 * At each model bake, replaces the baked models of chosen block states in the event's model map
 * with InvisibleModel wrappers that return no quads, recording each replaced model in
 * ORIGINAL_MODELS keyed by its state. renderOriginal later draws a state with that recorded model,
 * so BeltLayer can show the geometry while the block itself renders nothing through the model map.
 * The map is cleared at the start of each bake, so it holds only models from the latest bake.
 */
package com.talmetia.betterlight.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;

/**
 * Replaces the baked block models of selected block states with invisible wrappers, and keeps
 * the original models so the belt layer can still render them.
 */
public final class LanternModelHider {

    /** Original models of the hidden block states, captured at the last model bake. */
    private static final Map<BlockState, BakedModel> ORIGINAL_MODELS = new HashMap<>();

    private LanternModelHider() {
    }

    /**
     * Swaps the baked models of the hidden block states for invisible wrappers that emit no quads.
     */
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // Without clearing, states from an earlier bake would keep pointing at models that the new
        // bake no longer uses.
        ORIGINAL_MODELS.clear();
        // For these two blocks only states passing isHanging are hidden; for f_50184_ every state
        // is.
        hideBlock(event, Blocks.f_50681_, LanternModelHider::isHanging);
        hideBlock(event, Blocks.f_50682_, LanternModelHider::isHanging);
        hideBlock(event, Blocks.f_50184_, state -> true);
    }

    private static boolean isHanging(BlockState state) {
        // LanternBlock uses HANGING. Fall back to returning true if the property is absent.
        return !state.m_61138_(LanternBlock.f_153459_)
                || state.m_61143_(LanternBlock.f_153459_);
    }

    private static void hideBlock(ModelEvent.ModifyBakingResult event,
                                  Block block,
                                  Predicate<BlockState> shouldHide) {
        Map<ResourceLocation, BakedModel> models = event.getModels();
        // Walks each state from m_61056_, so every variant matching the predicate is replaced, not
        // just the default one.
        for (BlockState state : block.m_49965_().m_61056_()) {
            if (!shouldHide.test(state)) {
                continue;
            }
            ModelResourceLocation key = BlockModelShaper.m_110895_(state);
            BakedModel original = models.get(key);
            // Skipping already wrapped models keeps ORIGINAL_MODELS from ever storing an
            // InvisibleModel, which renderOriginal would draw as nothing.
            if (original == null || original instanceof InvisibleModel) {
                continue;
            }
            ORIGINAL_MODELS.put(state, original);
            // Writes into the event's own map, so the wrapper is what the rest of the bake sees
            // under this key.
            models.put(key, new InvisibleModel(original));
        }
    }

    /** Render the original captured geometry for the given state. */
    public static void renderOriginal(BlockState state,
                                      PoseStack poseStack,
                                      MultiBufferSource bufferSource,
                                      int packedLight,
                                      int packedOverlay) {
        BakedModel original = ORIGINAL_MODELS.get(state);
        // Null for any state not hidden in the last bake, such as a default state that failed the
        // predicate, or before any bake has run.
        if (original == null) {
            // No captured model: fall back to vanilla block rendering.
            Minecraft.m_91087_().m_91289_()
                    .m_110912_(state, poseStack, bufferSource, packedLight, packedOverlay);
            return;
        }
        // One RenderType from m_110463_ is used for every captured model, regardless of the
        // block's own layer.
        VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110463_());
        // Passing the recorded model directly bypasses the wrapper now stored in the shared model
        // map.
        Minecraft.m_91087_().m_91289_().m_110937_().m_111067_(
                poseStack.m_85850_(),
                consumer,
                state,
                original,
                1.0F, 1.0F, 1.0F,
                packedLight,
                packedOverlay
        );
    }

    /** Proxy that delegates everything except quad emission to the original model. */
    private static final class InvisibleModel implements BakedModel {
        private final BakedModel original;

        InvisibleModel(BakedModel original) {
            this.original = original;
        }

        @Override
        public List<BakedQuad> m_213637_(BlockState state,
                                        @org.jetbrains.annotations.Nullable Direction side,
                                        RandomSource rand) {
            // Empty for every state, side and random source, so nothing is drawn through this
            // model.
            return Collections.emptyList();
        }

        /**
         * The remaining methods all forward to the original, so the quad list is the only
         * difference from it.
         */
        @Override public boolean m_7541_() { return original.m_7541_(); }
        @Override public boolean m_7539_() { return original.m_7539_(); }
        @Override public boolean m_7547_() { return original.m_7547_(); }
        @Override public boolean m_7521_() { return original.m_7521_(); }
        @Override public TextureAtlasSprite m_6160_() {
            return original.m_6160_();
        }
        @Override public ItemTransforms m_7442_() {
            return original.m_7442_();
        }
        @Override public ItemOverrides m_7343_() {
            return original.m_7343_();
        }
    }
}
