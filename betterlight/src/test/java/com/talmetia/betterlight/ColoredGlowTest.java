/*
 * Checks the dust particles spawned on the client for held or belt items whose id has a colour
 * registered through BetterLightAPI. holdColouredLantern registers the colour, sets the spawn
 * interval, joins and puts Items.f_42779_ in the main hand. The tests then count and inspect
 * client.f_91073_.particles. forgetColours unregisters the colour after each test, because the API
 * instance persists across tests and the config reset does not cover it.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.api.BetterLightAPI;
import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Held and belt items with a registered colour give off tinted dust. */
class ColoredGlowTest extends GameTestBase {

    @AfterEach
    void forgetColours() {
        BetterLightAPI.getInstance().unregisterColoredLightSource("minecraft:soul_lantern");
    }

    /** Steve holds a soul lantern, registered by another mod with a blue colour. */
    private void holdColouredLantern(int interval) {
        BetterLightAPI.getInstance().registerColoredLightSource("minecraft:soul_lantern", 0.2F, 0.6F, 1.0F);
        Config.COLORED_LIGHT_PARTICLE_INTERVAL.set(interval);
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42779_));
    }

    @Test
    void aHeldColouredLightGivesTintedDustAtTheHand() {
        holdColouredLantern(1);
        play(1);
        // At interval 1, one tick gives exactly one particle, tinted with the registered colour at
        // scale 1.0.
        assertEquals(1, client.f_91073_.particles.size());
        Particle particle = client.f_91073_.particles.get(0);
        DustParticleOptions dust = (DustParticleOptions) particle.options();
        assertEquals(new Vector3f(0.2F, 0.6F, 1.0F), dust.color());
        assertEquals(1.0F, dust.scale());
        // The particle appears at eye height, 64 + 1.62, less 0.35, with a tolerance of 0.11.
        assertEquals(64.0D + 1.62D - 0.35D, particle.y(), 0.11D);
    }

    @Test
    void aBeltItemGlowsAtTheWaist() {
        holdColouredLantern(1);
        client.pressKey(GLFW.GLFW_KEY_N);
        play(1);
        // Clears particles from the tick the item was still held, so only belt glow is counted.
        client.f_91073_.particles.clear();
        play(1);
        assertEquals(1, client.f_91073_.particles.size());
        // The belt glow sits at 64 + 0.9, the waist.
        assertEquals(64.0D + 0.9D, client.f_91073_.particles.get(0).y(), 0.11D);
    }

    @Test
    void theIntervalThinsTheDust() {
        holdColouredLantern(10);
        // At one particle every 10 ticks, 200 ticks would give about 20; the bounds leave room for
        // spread.
        play(200);
        int count = client.f_91073_.particles.size();
        assertTrue(count > 5 && count < 50, "particles: " + count);
    }

    @Test
    void noGlowWithoutAColourOrWithTheSwitchOff() {
        Config.COLORED_LIGHT_PARTICLE_INTERVAL.set(1);
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42779_));
        play(5);
        // Nothing is registered for this item yet, so no dust appears.
        assertTrue(client.f_91073_.particles.isEmpty());

        BetterLightAPI.getInstance().registerColoredLightSource("minecraft:soul_lantern", 1.0F, 1.0F, 1.0F);
        // A colour is now registered, but the switch is off, so there is still no dust.
        Config.COLORED_LIGHT_ENABLED.set(false);
        play(5);
        assertTrue(client.f_91073_.particles.isEmpty());
    }
}
