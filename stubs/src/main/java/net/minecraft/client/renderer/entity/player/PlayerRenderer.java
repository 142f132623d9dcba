// Stand-in of Minecraft's PlayerRenderer class for running the mod here: it draws only its layers.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() {
        return model;
    }

    /** addLayer */
    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    public void render(AbstractClientPlayer player, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int light) {
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers) {
            // Limb swing and head angles are zero here, and age is just partialTick. Minecraft
            // works these out from the player and also draws the model itself.
            layer.m_6494_(poseStack, buffers, light, player, 0.0F, 0.0F, partialTick, partialTick, 0.0F, 0.0F);
        }
    }
}
