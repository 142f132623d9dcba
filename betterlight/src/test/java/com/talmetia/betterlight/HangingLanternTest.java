/*
 * Checks that hanging lanterns swing. HangingLanternPhysics keeps a pose per lantern, keyed by
 * createId(x, y, z), advances it each tick and interpolates it by partial tick. The renderer draws
 * the lantern and the chain links above it rotated about a hinge at the top of the swinging part.
 * The baked models of both states have no quads, so these blocks appear only through that swinging
 * path. WindExposure scales the swing by weather, time of day, dimension and nearby blocks.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.math.Axis;
import com.talmetia.betterlight.client.HangingLanternPhysics;
import com.talmetia.betterlight.util.WindExposure;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Draw;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

/** Hanging lanterns swing in the wind and are drawn with their chain. */
class HangingLanternTest extends GameTestBase {
    /**
     * Block states are shared instances, so drawOf can match draws by identity.
     */
    private static final BlockState HANGING = Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, true);
    private static final BlockState CHAIN = Blocks.f_50184_.m_49966_();

    private void set(BlockPos pos, BlockState state) {
        // Flag 3 is passed to the level's block setter.
        server.overworld().m_7731_(pos, state, 3);
    }

    /** A lantern at y 68 under two chain links hanging from a stone block. */
    private void hangLantern(int x, int z) {
        set(new BlockPos(x, 71, z), Blocks.STONE.m_49966_());
        set(new BlockPos(x, 70, z), CHAIN);
        set(new BlockPos(x, 69, z), CHAIN);
        set(new BlockPos(x, 68, z), HANGING);
    }

    private static Draw drawOf(List<Draw> draws, BlockState state, int index) {
        // Picks the draw at position index among those with this exact state; it throws if there
        // are too few.
        return draws.stream().filter(d -> d.what() == state).skip(index).findFirst().orElseThrow();
    }

    private static void assertSameMatrix(Matrix4f expected, Matrix4f actual) {
        assertTrue(expected.equals(actual, 1.0E-4F), () -> "expected " + expected + " but was " + actual);
    }

    @Test
    void aHangingLanternSwingsAndIsDrawnRotatedAboutTheChainTop() {
        server.join("Steve");
        hangLantern(3, 3);
        for (BlockState hidden : new BlockState[]{HANGING, CHAIN}) {
            // Both states give an empty quad list, so neither is drawn twice, once still and once
            // swinging.
            assertTrue(client.models.get(BlockModelShaper.m_110895_(hidden))
                    .m_213637_(hidden, null, RandomSource.create(1L)).isEmpty());
        }

        // Thirty ticks let the wind build up a nonzero swing.
        play(30);
        HangingLanternPhysics.HangingSwingPose pose = HangingLanternPhysics.getInterpolated(
                HangingLanternPhysics.createId(3, 68, 3), 0.5F);
        assertTrue(pose.swayX() != 0.0F);

        List<Draw> draws = client.renderFrame(0.5F);
        Vec3 camera = client.f_91074_.m_146892_();
        // The hinge is at y 71, the underside of the stone and the top of the upper chain link,
        // shifted by the camera position. The lantern sits 3 below it, the lower link 2 below and
        // the upper link 1 below.
        Matrix4f hinge = new Matrix4f()
                .translate((float) (3 - camera.f_82479_), (float) (71 - camera.f_82480_), (float) (3 - camera.f_82481_))
                .rotate(Axis.f_252529_.m_252977_(pose.swayX()))
                .rotate(Axis.f_252403_.m_252977_(pose.swayZ()));
        assertSameMatrix(new Matrix4f(hinge).translate(0, -3, 0), drawOf(draws, HANGING, 0).pose());
        assertSameMatrix(new Matrix4f(hinge).translate(0, -2, 0), drawOf(draws, CHAIN, 0).pose());
        assertSameMatrix(new Matrix4f(hinge).translate(0, -1, 0), drawOf(draws, CHAIN, 1).pose());
        // Only the three hanging blocks are drawn through this path; the stone is not among them.
        assertEquals(3, draws.size());
    }

    @Test
    void chainsNotUnderALanternOrPastTheMaxLengthAreDrawnStill() {
        server.join("Steve");
        // With a length limit of 1, only the link at 69 swings with the lantern.
        Config.HANGING_LANTERN_MAX_CHAIN_LENGTH.set(1);
        hangLantern(-4, 2);
        play(30);
        List<Draw> draws = client.renderFrame(0.0F);
        Vec3 camera = client.f_91074_.m_146892_();
        Matrix4f still = new Matrix4f().translate((float) (-4 - camera.f_82479_), (float) (70 - camera.f_82480_),
                (float) (2 - camera.f_82481_));
        // The upper link at 70 is past the limit and is drawn still at its own position.
        assertSameMatrix(still, drawOf(draws, CHAIN, 1).pose());
        HangingLanternPhysics.HangingSwingPose pose = HangingLanternPhysics.getInterpolated(
                HangingLanternPhysics.createId(-4, 68, 2), 0.0F);
        // The hinge moves down to y 70, the top of the lower link, which hangs one below it.
        Matrix4f swungLink = new Matrix4f(still).rotate(Axis.f_252529_.m_252977_(pose.swayX()))
                .rotate(Axis.f_252403_.m_252977_(pose.swayZ())).translate(0, -1, 0);
        assertSameMatrix(swungLink, drawOf(draws, CHAIN, 0).pose());
    }

    @Test
    void shelterCalmsTheSwingAndFarLanternsStayAtRest() {
        server.join("Steve");
        hangLantern(8, -8);
        hangLantern(-8, 8);
        hangLantern(30, 0);
        // All eight neighbours at lantern height are stone, so this lantern is sheltered.
        for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}}) {
            set(new BlockPos(-8 + d[0], 68, 8 + d[1]), Blocks.STONE.m_49966_());
        }
        float open = 0.0F;
        float sheltered = 0.0F;
        for (int i = 0; i < 80; i++) {
            play(1);
            // Both values track the largest swing seen over 80 ticks.
            open = Math.max(open, Math.abs(HangingLanternPhysics.getInterpolated(HangingLanternPhysics.createId(8, 68, -8), 1.0F).swayX()));
            sheltered = Math.max(sheltered, Math.abs(HangingLanternPhysics.getInterpolated(HangingLanternPhysics.createId(-8, 68, 8), 1.0F).swayX()));
        }
        // Shelter must cut the swing to under a third of the open one without stopping it.
        assertTrue(sheltered > 0.0F && sheltered < open / 3.0F, "sheltered " + sheltered + ", open " + open);
        // The lantern at x 30, far from the player, never leaves ZERO.
        assertEquals(HangingLanternPhysics.HangingSwingPose.ZERO,
                HangingLanternPhysics.getInterpolated(HangingLanternPhysics.createId(30, 68, 0), 1.0F));
    }

    @Test
    void theSwingStaysWithinTheMaxAngleAndStopsWhenOff() {
        server.join("Steve");
        hangLantern(-6, 5);
        String id = HangingLanternPhysics.createId(-6, 68, 5);
        // Strong wind, no damping and thunder push the swing as hard as possible against the
        // 5-degree cap.
        Config.HANGING_LANTERN_MAX_ANGLE.set(5.0D);
        Config.HANGING_LANTERN_WIND_STRENGTH.set(1.0D);
        Config.HANGING_LANTERN_STIFFNESS.set(0.5D);
        Config.HANGING_LANTERN_DAMPING.set(0.0D);
        server.overworld().data.thundering = true;
        float largest = 0.0F;
        for (int i = 0; i < 60; i++) {
            play(1);
            largest = Math.max(largest, Math.abs(HangingLanternPhysics.getInterpolated(id, 1.0F).swayX()));
        }
        // Over 60 ticks the swing must get above 4 but never past 5.
        assertTrue(largest > 4.0F && largest <= 5.0F, "largest sway " + largest);

        Config.HANGING_LANTERN_PHYSICS_ENABLED.set(false);
        play(1);
        // One tick after physics is turned off, the pose is ZERO.
        assertEquals(HangingLanternPhysics.HangingSwingPose.ZERO, HangingLanternPhysics.getInterpolated(id, 1.0F));
    }

    @Test
    void windFollowsWeatherTimeDimensionAndCover() {
        ServerLevel overworld = server.overworld();
        BlockPos open = new BlockPos(0, 80, 0);
        // At y 80 with clear weather in daytime, the multiplier is 1.0; rain raises it to 1.4 and
        // thunder to 1.9.
        assertEquals(1.0D, WindExposure.computeWindMultiplier(overworld, open), 1.0E-9);
        overworld.data.raining = true;
        assertEquals(1.4D, WindExposure.computeWindMultiplier(overworld, open), 1.0E-9);
        overworld.data.thundering = true;
        assertEquals(1.9D, WindExposure.computeWindMultiplier(overworld, open), 1.0E-9);
        overworld.data.raining = false;
        overworld.data.thundering = false;
        // 38000 wraps to 14000 in the day cycle and gives 1.15, while 23000 gives 1.0.
        overworld.data.dayTime = 24000L + 14000L;
        assertEquals(1.15D, WindExposure.computeWindMultiplier(overworld, open), 1.0E-9);
        overworld.data.dayTime = 23000L;
        assertEquals(1.0D, WindExposure.computeWindMultiplier(overworld, open), 1.0E-9);

        BlockPos covered = new BlockPos(20, 64, 20);
        set(covered.m_7918_(0, 2, 0), Blocks.STONE.m_49966_());
        // Seven of the eight directions are blocked two blocks out and one up; only the -1, -1
        // corner is left open.
        for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}}) {
            set(covered.m_7918_(d[0] * 2, 1, d[1] * 2), Blocks.STONE.m_49966_());
        }
        // One of eight sides open, no sky: exposure 0.65 / 8 + 0.05.
        assertEquals(0.15D + 0.85D * (0.65D / 8 + 0.05D), WindExposure.computeWindMultiplier(overworld, covered), 1.0E-9);

        ServerLevel nether = server.m_129880_(Level.f_46429_);
        nether.data.thundering = true;
        // Both levels, Level.f_46429_ and Level.f_46430_, give a flat 0.08; the first does so even
        // while thundering.
        assertEquals(0.08D, WindExposure.computeWindMultiplier(nether, open), 1.0E-9);
        assertEquals(0.08D, WindExposure.computeWindMultiplier(server.m_129880_(Level.f_46430_), open), 1.0E-9);
    }
}
