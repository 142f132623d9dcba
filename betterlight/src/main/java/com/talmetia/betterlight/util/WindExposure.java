/*
 * Turns the world's weather and clock, and how enclosed a position is, into a wind multiplier.
 * computeWindMultiplier returns a fixed config value for two specific dimensions. Otherwise it
 * picks a weather base, scales it at night, then blends in the 0-1 openness score from
 * computeExposure. computeExposure probes eight horizontal directions up to CHECK_DISTANCE blocks
 * out, at two heights, and adds a sky term.
 */
package com.talmetia.betterlight.util;

import com.talmetia.betterlight.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Analyzes environmental factors for light sources.
 */
public final class WindExposure {
    private static final int CHECK_DISTANCE = 3;
    /**
     * Four straight and four diagonal steps; a diagonal moves one block on both axes, so distance
     * 3 reaches (3, 3).
     */
    private static final int[][] HORIZONTAL_DIRECTIONS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
    };

    private WindExposure() {
    }

    /**
     * Computes a wind multiplier from weather, time of day and exposure.
     *
     * @return A multiplier representing environmental exposure.
     */
    public static double computeWindMultiplier(Level level, BlockPos pos) {
        // These two dimensions skip weather, time and exposure entirely.
        if (level.m_46472_().equals(Level.f_46429_) || level.m_46472_().equals(Level.f_46430_)) {
            return Config.HANGING_LANTERN_NO_WEATHER_DIMENSION_WIND.get();
        }

        // Base multiplier based on weather
        double base = 1.0D;
        // Thunder takes precedence over rain, and clear weather keeps 1.0.
        if (level.m_46470_()) {
            base = Config.HANGING_LANTERN_THUNDER_MULTIPLIER.get();
        } else if (level.m_46471_()) {
            base = Config.HANGING_LANTERN_RAIN_MULTIPLIER.get();
        }

        long dayTime = level.m_46468_() % 24000L;
        // Night is day time 13000 to 22999 of the 24000-tick cycle, so 18000 applies the night
        // multiplier and 23000 does not.
        boolean isNight = dayTime >= 13000L && dayTime < 23000L;
        if (isNight) {
            base *= Config.HANGING_LANTERN_NIGHT_MULTIPLIER.get();
        }

        double exposure = computeExposure(level, pos);
        // Exposure only scales between 15% and 100% of base: with no open direction and no sky,
        // exposure is 0.05, giving base * 0.1925.
        return base * (0.15D + 0.85D * exposure);
    }

    /**
     * Computes exposure factor for a position.
     * Higher values = more open area.
     */
    public static double computeExposure(Level level, BlockPos pos) {
        int openDirections = 0;

        for (int[] dir : HORIZONTAL_DIRECTIONS) {
            boolean blocked = false;
            // The first blocking state at either height ends that direction, so all three steps
            // must be clear for it to count as open.
            for (int d = 1; d <= CHECK_DISTANCE && !blocked; d++) {
                BlockPos check = pos.m_7918_(dir[0] * d, 0, dir[1] * d);
                if (blocksWind(level.m_8055_(check))) {
                    blocked = true;
                }
                if (!blocked && blocksWind(level.m_8055_(check.m_7494_()))) {
                    blocked = true;
                }
            }
            if (!blocked) {
                openDirections++;
            }
        }

        double horizontalOpenness = (double) openDirections / HORIZONTAL_DIRECTIONS.length;
        boolean openSky = level.m_45527_(pos);

        // With 6 of 8 directions open and open sky, the result is 0.75 * 0.65 + 0.35 = 0.8375; the
        // sum already lies between 0.05 and 1.
        return Mth.m_14008_(horizontalOpenness * 0.65D + (openSky ? 0.35D : 0.05D), 0.0D, 1.0D);
    }

    private static boolean blocksWind(BlockState state) {
        // Any state for which m_60795_ is false counts as a barrier, whatever its shape.
        return !state.m_60795_();
    }
}
