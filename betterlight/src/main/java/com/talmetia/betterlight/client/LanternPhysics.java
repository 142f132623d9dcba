package com.talmetia.betterlight.client;

import com.talmetia.betterlight.Config;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side physics simulation for lantern swing and bob motion.
 *
 * <p>Each tracked player has a {@link State} updated every client tick via
 * {@link #tick(Player)}.  The renderer then calls {@link #getInterpolated} with
 * the current partial-tick value to obtain a smooth {@link SwingPose}.
 *
 * <p>The simulation is driven by a spring-damper model:
 * {@code velocity += –stiffness * position – damping * velocity + force}
 *
 * <p>Forces are derived from player yaw rotation and horizontal/vertical
 * movement vectors.
 */
public final class LanternPhysics {

    private LanternPhysics() {}

    // -----------------------------------------------------------------------
    // Data holder
    // -----------------------------------------------------------------------

    /** Spring-damper state for a single player. */
    private static final class State {
        // Current sway angle and its velocity
        double sway;
        double swayVel;
        /**
         * Value from the previous tick; getInterpolated blends from it toward sway between ticks.
         */
        double prevSway;

        // Current bob angle and its velocity
        double bob;
        double bobVel;
        double prevBob;

        // Snapshot of last-tick orientation/position, for delta computation
        double lastYaw   = Double.NaN;
        double lastX;
        double lastY;
        double lastZ;

        /**
         * While false, the lastYaw NaN is never read: the first tick only records a snapshot and
         * returns before any delta is computed.
         */
        boolean initialized = false;
    }

    // -----------------------------------------------------------------------
    // Public pose record
    // -----------------------------------------------------------------------

    /**
     * Immutable snapshot of the current swing pose, ready to be applied to the
     * rendering {@link com.mojang.blaze3d.vertex.PoseStack}.
     *
     * @param sway lateral sway
     * @param bob  bob driven by movement speed
     */
    public record SwingPose(float sway, float bob) {
        /** A neutral pose with no swing or bob applied. */
        public static final SwingPose ZERO = new SwingPose(0f, 0f);
    }

    // -----------------------------------------------------------------------
    // State map
    // -----------------------------------------------------------------------

    private static final Map<Integer, State> STATES = new HashMap<>();

    // -----------------------------------------------------------------------
    // Tick update
    // -----------------------------------------------------------------------

    /**
     * Advances the physics simulation for {@code player} by one client tick.
     *
     * <p>Called from {@link ClientForgeEventHandler#onClientTick}.
     *
     * @param player the local-player entity (or any tracked player)
     */
    public static void tick(Player player) {
        // Disabling discards state, so re-enabling starts from rest through the first-tick path.
        if (!Config.SWING_ENABLED.get()) {
            STATES.remove(player.m_19879_());
            return;
        }

        // Entries are keyed by entity ID; they are removed only on the disabled path above.
        State s = STATES.computeIfAbsent(player.m_19879_(), k -> new State());

        double yaw   = player.m_146908_();
        double x     = player.m_20185_();
        double y     = player.m_20186_();
        double z     = player.m_20189_();

        // First tick: initialise position to avoid a spike
        if (!s.initialized) {
            // Without this snapshot, the first delta would run from coordinates 0,0,0 to the real
            // position and produce a huge force.
            s.lastYaw = yaw;
            s.lastX   = x;
            s.lastY   = y;
            s.lastZ   = z;
            s.initialized = true;
            return;
        }

        // --- Derive input signals ---
        double yawDelta   = Mth.m_14175_(yaw - s.lastYaw);
        // Deltas are in blocks per tick, since tick runs once per client tick.
        double dx         = x - s.lastX;
        double dy         = y - s.lastY;
        double dz         = z - s.lastZ;
        double hSpeed     = Math.sqrt(dx * dx + dz * dz);
        double vSpeed     = Math.abs(dy);

        // Lateral strafe component relative to facing direction
        double yawRad     = Math.toRadians(yaw);
        // Forward vector for this yaw: yaw 0 gives (0, 1), i.e. +Z. Moving dx = 0.1, dz = 0 then
        // gives lateralSpeed = 0.1 × 1 − 0 = 0.1.
        double forwardX   = -Math.sin(yawRad);
        double forwardZ   =  Math.cos(yawRad);
        // Cross product of (forward XZ) x (velocity XZ) gives lateral component
        double lateralSpeed = dx * forwardZ - dz * forwardX;

        // Save current snapshot
        s.lastYaw = yaw;
        // Overwritten only after every delta has been taken from the previous snapshot.
        s.lastX   = x;
        s.lastY   = y;
        s.lastZ   = z;

        // Config is read every tick, so setting changes take effect without a restart.
        double intensity  = Config.SWING_INTENSITY.get();
        double stiffness  = Config.SWING_STIFFNESS.get();
        double damping    = Config.SWING_DAMPING.get();
        double maxAngle   = Config.SWING_MAX_ANGLE.get();

        // Activity multiplier boosts force when the player is more active
        double activity = 1.0;
        // Both boosts multiply, so both conditions together give 1.5 × 1.2 = 1.8.
        if (player.m_20142_()) activity *= 1.5;
        if (!player.m_20096_())   activity *= 1.2;

        // --- Update sway (lateral) ---
        s.prevSway = s.sway;
        // Turning and strafing both produce lateral sway
        double swayForce = (Mth.m_14008_(yawDelta, -45.0, 45.0) * intensity * 0.35
                          + Mth.m_14008_(lateralSpeed * 20.0, -1.0, 1.0) * intensity * 6.0)
                          * activity;
        // Velocity is updated first, then the new velocity moves the position. Lateral input
        // saturates at 0.05 blocks/tick (0.05 × 20 = 1), so strafing adds at most 6 × intensity.
        // Turning adds up to 45 × 0.35 = 15.75 × intensity.
        s.swayVel += -stiffness * s.sway - damping * s.swayVel + swayForce;
        // Clamping the angle leaves velocity unchanged, so the spring may keep pushing against the
        // ±maxAngle limit.
        s.sway     = Mth.m_14008_(s.sway + s.swayVel, -maxAngle, maxAngle);

        // --- Update bob (vertical) ---
        s.prevBob = s.bob;
        // Both speeds are magnitudes, so this force is never negative; only the spring pulls bob
        // back. Example: hSpeed 0.2 gives 12 × intensity × activity.
        double bobForce = (hSpeed * 60.0 + vSpeed * 40.0) * intensity * activity;
        s.bobVel += -stiffness * s.bob - damping * s.bobVel + bobForce;
        s.bob     = Mth.m_14008_(s.bob + s.bobVel, -maxAngle, maxAngle);

        // Clamp velocities to prevent runaway accumulation
        s.swayVel = Mth.m_14008_(s.swayVel, -50.0, 50.0);
        s.bobVel  = Mth.m_14008_(s.bobVel,  -50.0, 50.0);
    }

    // -----------------------------------------------------------------------
    // Render query
    // -----------------------------------------------------------------------

    /**
     * Returns the interpolated swing pose for the given player at the current frame.
     *
     * @param playerId      entity ID of the tracked player
     * @param partialTick   fraction between the last and next client tick [0, 1]
     * @return the interpolated {@link SwingPose}, or {@link SwingPose#ZERO} if unavailable
     */
    public static SwingPose getInterpolated(int playerId, float partialTick) {
        if (!Config.SWING_ENABLED.get()) {
            return SwingPose.ZERO;
        }
        State s = STATES.get(playerId);
        // A player never ticked, or cleared while swing was off, renders in the neutral pose.
        if (s == null || !s.initialized) {
            return SwingPose.ZERO;
        }
        // Blends from the previous tick value toward the current one by partialTick, so frames
        // between ticks move smoothly.
        float sway = (float) Mth.m_14139_(partialTick, s.prevSway, s.sway);
        float bob  = (float) Mth.m_14139_(partialTick, s.prevBob,  s.bob);
        return new SwingPose(sway, bob);
    }
}
