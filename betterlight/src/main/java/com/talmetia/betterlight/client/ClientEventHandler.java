/*
 * Client setup hooks: each method handles one Forge client event to register the belt toggle key,
 * add a BeltLayer to the player renderers for the default and slim skins, and pass baked-model
 * results to LanternModelHider.
 */
package com.talmetia.betterlight.client;

import com.talmetia.betterlight.client.render.BeltLayer;
import com.talmetia.betterlight.client.render.LanternModelHider;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

public class ClientEventHandler {

    /**
     * Defaults to N and is active only in game; ClientForgeEventHandler polls it and sends a
     * toggle packet for each press.
     */
    public static final KeyMapping BELT_KEY = new KeyMapping(
            "key.betterlight.toggle_belt",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            "key.categories.betterlight"
    );

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(BELT_KEY);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        addLayerSafe(event, "default");
        addLayerSafe(event, "slim");
    }

    /**
     * getSkin can return null for a skin name that has no renderer, and then no layer is added
     * instead of failing.
     */
    private static void addLayerSafe(EntityRenderersEvent.AddLayers event, String skin) {
        PlayerRenderer renderer = event.getSkin(skin);
        if (renderer != null) {
            renderer.m_115326_(new BeltLayer(renderer));
        }
    }

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        LanternModelHider.onModifyBakingResult(event);
    }
}
