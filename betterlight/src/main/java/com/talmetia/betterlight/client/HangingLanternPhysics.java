/*
 * Simulates a damped spring sway for each hanging lantern on the client, keyed by a position-based
 * string id. tick runs once per client tick per lantern and pulls its SwingState toward a
 * sine-driven target scaled by config, wind exposure and player proximity. getInterpolated blends
 * the previous and current angles for rendering. Both share one bounded, insertion-ordered map,
 * and clear empties it.
 */
package com.talmetia.betterlight.client;

import com.talmetia.betterlight.Config;
import com.talmetia.betterlight.util.WindExposure;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class HangingLanternPhysics {
    private static final int MAX_CACHED_LANTERNS = 256;
    /**
     * Once more than 256 lanterns have state, the earliest-inserted entry is dropped after each
     * insertion. computeIfAbsent does not reorder entries, so a lantern still in use can be
     * evicted and restart from rest.
     */
    private static final Map<String, SwingState> STATES = new LinkedHashMap<String, SwingState>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SwingState> eldest) {
            return size() > MAX_CACHED_LANTERNS;
        }
    };

    private static final int WIND_RECALC_INTERVAL_TICKS = 20;

    private HangingLanternPhysics() {
    }

    /** 根据周围方块计算摆动目标与速度，并做速度与角度限制。 */
    public static void tick(String lanternId, Level level, BlockPos lanternBlockPos, Vec3 playerPos, long time) {
        // Turning the feature off drops this lantern's state, so turning it back on starts the
        // lantern from rest.
        if (!Config.HANGING_LANTERN_PHYSICS_ENABLED.get()) {
            STATES.remove(lanternId);
            return;
        }

        SwingState state = STATES.computeIfAbsent(lanternId, id -> new SwingState());
        Vec3 lanternPos = Vec3.m_82512_(lanternBlockPos);
        double distance = lanternPos.m_82554_(playerPos);
        double maxInfluenceDistance = Config.HANGING_LANTERN_INFLUENCE_DISTANCE.get();
        // Influence falls linearly to zero at the configured distance: distance 4 with a limit of
        // 16 gives a target of 0.75. influenceFactor then closes 10% of the gap each tick.
        double targetInfluence = distance > maxInfluenceDistance ? 0.0D : 1.0D - (distance / maxInfluenceDistance);
        state.influenceFactor += (targetInfluence - state.influenceFactor) * 0.1D;
        // Wind exposure is computed on the first tick and then every 21st tick, because the timer
        // resets to 20 and counts down to 0.
        if (state.windRecalcTimer <= 0) {
            state.windMultiplier = WindExposure.computeWindMultiplier(level, lanternBlockPos);
            state.windRecalcTimer = WIND_RECALC_INTERVAL_TICKS;
        } else {
            state.windRecalcTimer--;
        }

        double maxAngle = Config.HANGING_LANTERN_MAX_ANGLE.get();
        // Proximity scales the amplitude between 60% and 100%. Wind strength 0.5, max angle 10 and
        // multiplier 1 give 5 at full influence and 3 at none.
        double amplitude = Mth.m_14008_(Config.HANGING_LANTERN_WIND_STRENGTH.get(), 0.0D, 1.0D)
                * maxAngle
                * state.windMultiplier
                * (0.6D + (0.4D * state.influenceFactor));
        // The id's hash offsets the phase so neighbouring lanterns do not swing in step, and Z
        // follows the same wave at 70%.
        double naturalOscillation = Math.sin((time * Config.HANGING_LANTERN_SWING_SPEED.get()) + (lanternId.hashCode() * 0.37D));
        double targetX = naturalOscillation * amplitude;
        double targetZ = naturalOscillation * amplitude * 0.7D;

        double stiffness = Config.HANGING_LANTERN_STIFFNESS.get();
        double damping = Config.HANGING_LANTERN_DAMPING.get();
        // Spring step: velocity gains stiffness times the error, then loses the damping fraction,
        // and is clamped after that.
        state.swayVelX += (targetX - state.swayX) * stiffness;
        state.swayVelZ += (targetZ - state.swayZ) * stiffness;
        state.swayVelX *= (1.0D - damping);
        state.swayVelZ *= (1.0D - damping);

        double maxVelocity = Config.HANGING_LANTERN_MAX_VELOCITY.get();
        state.swayVelX = Mth.m_14008_(state.swayVelX, -maxVelocity, maxVelocity);
        state.swayVelZ = Mth.m_14008_(state.swayVelZ, -maxVelocity, maxVelocity);

        // The previous angles are saved before the update so getInterpolated can blend across the
        // tick.
        state.prevSwayX = state.swayX;
        state.prevSwayZ = state.swayZ;
        state.swayX = Mth.m_14008_(state.swayX + state.swayVelX, -maxAngle, maxAngle);
        state.swayZ = Mth.m_14008_(state.swayZ + state.swayVelZ, -maxAngle, maxAngle);
    }

    public static HangingSwingPose getInterpolated(String lanternId, float partialTick) {
        if (!Config.HANGING_LANTERN_PHYSICS_ENABLED.get()) {
            return HangingSwingPose.ZERO;
        }

        SwingState state = STATES.get(lanternId);
        if (state == null) return HangingSwingPose.ZERO;

        // Blends from the previous to the current angle by partialTick.
        float swayX = (float) Mth.m_14139_(partialTick, state.prevSwayX, state.swayX);
        float swayZ = (float) Mth.m_14139_(partialTick, state.prevSwayZ, state.swayZ);
        return new HangingSwingPose(swayX, swayZ);
    }

    public static String createId(int x, int y, int z) {
        // The same coordinates always give the same id, which is how the tick and render passes
        // share a state.
        return String.format("lantern_%d_%d_%d", x, y, z);
    }

    public static void clear() {
        STATES.clear();
    }

    public record HangingSwingPose(float swayX, float swayZ) {
        public static final HangingSwingPose ZERO = new HangingSwingPose(0f, 0f);
    }

    private static final class SwingState {
        double swayX = 0.0D;
        double swayZ = 0.0D;
        double swayVelX = 0.0D;
        double swayVelZ = 0.0D;
        double prevSwayX = 0.0D;
        double prevSwayZ = 0.0D;
        double influenceFactor = 0.0D;
        double windMultiplier = 1.0D;
        int windRecalcTimer = 0;
    }
}
