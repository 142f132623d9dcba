package com.talmetia.betterlight.client;

import com.talmetia.betterlight.client.render.BeltLayer;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side event subscriber for key mapping and render layer registration.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Register the {@link BeltLayer} render layer on the player renderers
 *       (default and slim arm models).</li>
 *   <li>Register the {@link #BELT_KEY} key binding for toggling the belt item.</li>
 * </ul>
 */
public class ClientEventHandler {

    /**
     * Toggle key for the belt item.
     * Default binding: {@code N}.  Available under the key category
     * {@code "key.categories.betterlight"}.
     */
    public static final KeyMapping BELT_KEY = new KeyMapping(
            "key.betterlight.toggle_belt",          // translation key
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            "key.categories.betterlight"
    );

    // -----------------------------------------------------------------------
    // Key binding registration
    // -----------------------------------------------------------------------

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Without this registration the key never appears in the controls and presses never reach
        // onClientTick.
        event.register(BELT_KEY);
    }

    // -----------------------------------------------------------------------
    // Layer registration
    // -----------------------------------------------------------------------

    /**
     * Adds a {@link BeltLayer} to every player renderer.
     * <br>
     * <b>Default (Steve) player option:</b>&nbsp;{@code "default"}<br>
     * <b>Slim (Alex) player option:</b>&nbsp;{@code "slim"}
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Each skin model has its own renderer, so both must get the layer or the belt shows on
        // only one arm type.
        addLayerSafe(event, "default");
        addLayerSafe(event, "slim");
    }

    /**
     * Safely adds the {@link BeltLayer} to the specified player renderer.
     */
    @SuppressWarnings("unchecked")
    private static void addLayerSafe(EntityRenderersEvent.AddLayers event,
                                     String skinType) {
        // Both model keys requested in onAddLayers are cast to PlayerRenderer here.
        PlayerRenderer renderer =
                (PlayerRenderer) event.getSkin(skinType);
        // A skin type with no renderer is skipped instead of throwing.
        if (renderer != null) {
            // The raw RenderLayerParent cast is why the method suppresses unchecked warnings.
            renderer.m_115326_(new BeltLayer((RenderLayerParent) renderer));
        }
    }
}
