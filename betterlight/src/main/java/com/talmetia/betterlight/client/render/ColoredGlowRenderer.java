/*
 * Spawns colored dust particles each client tick for every given player at three sources: the
 * stacks from m_21205_ and m_21206_, which share one origin, and the belt stack from
 * ClientBeltCache at half the player's height. Colors come from ColoredLightRegistry, and the
 * whole pass is skipped while Config.COLORED_LIGHT_ENABLED is off.
 */
package com.talmetia.betterlight.client.render;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.client.ClientBeltCache;
import com.talmetia.betterlight.util.ColoredLightRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * When an item with a {@link ColoredLightRegistry} color is held or worn on the belt, emits
 * dust particles tinted with that color around it.
 */
public final class ColoredGlowRenderer {

    private ColoredGlowRenderer() {
    }

    public static void clientTick(Level level, Iterable<? extends Player> players) {
        if (!Config.COLORED_LIGHT_ENABLED.get()) {
            return;
        }
        RandomSource random = level.m_213780_();
        // Clamped to at least 1 so the random bound stays positive; with an interval of 4 each
        // source has a 1 in 4 chance of a particle per tick.
        int interval = Math.max(1, Config.COLORED_LIGHT_PARTICLE_INTERVAL.get());
        for (Player player : players) {
            trySpawn(level, random, interval, player.m_21205_(), handPosition(player));
            trySpawn(level, random, interval, player.m_21206_(), handPosition(player));
            trySpawn(level, random, interval, ClientBeltCache.get(player.m_19879_()), beltPosition(player));
        }
    }

    private static Vec3 handPosition(Player player) {
        return player.m_146892_().m_82492_(0.0D, 0.35D, 0.0D);
    }

    private static Vec3 beltPosition(Player player) {
        return player.m_20182_().m_82520_(0.0D, player.m_20206_() * 0.5D, 0.0D);
    }

    private static void trySpawn(Level level, RandomSource random, int interval, ItemStack stack, Vec3 origin) {
        float[] color = ColoredLightRegistry.getColor(stack);
        // The color check runs before the random roll, so stacks without a registry color consume
        // no random values.
        if (color == null) {
            return;
        }
        if (random.m_188503_(interval) != 0) {
            return;
        }
        double spread = 0.22D;
        // Each coordinate is shifted by (draw - 0.5) * 0.22; a draw of 0.9 moves it by 0.088.
        double x = origin.f_82479_ + (random.m_188500_() - 0.5D) * spread;
        double y = origin.f_82480_ + (random.m_188500_() - 0.5D) * spread;
        double z = origin.f_82481_ + (random.m_188500_() - 0.5D) * spread;
        float scale = Config.COLORED_LIGHT_PARTICLE_SCALE.get().floatValue();
        // Reads indices 0 to 2 of the registry color, so every color array needs at least three
        // entries.
        DustParticleOptions options = new DustParticleOptions(new Vector3f(color[0], color[1], color[2]), scale);
        level.m_7106_(options, x, y, z, 0.0D, 0.01D, 0.0D);
    }
}
