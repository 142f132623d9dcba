/*
 * Checks how the item on the belt is drawn at the waist and how the swing pose from LanternPhysics
 * feeds that drawing. Each test joins a player, puts a stack in the main hand and presses N with
 * one played tick, so the belt is equipped and synced before client.renderFrame is called with a
 * partial tick. beltPose rebuilds the expected matrix from the default offsets and the bob and
 * sway angles. assertSameMatrix compares the two within 1.0E-4. Config values changed here depend
 * on GameTestBase restoring defaults after each test.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.math.Axis;
import com.talmetia.betterlight.client.LanternPhysics;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Draw;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The belt item drawn at the waist, swinging with the player's motion. */
class BeltRenderTest extends GameTestBase {

    /**
     * Returns the server-side player; tests take its entity id to look up swing state in
     * LanternPhysics.
     */
    private ServerPlayer joinWithBelt(ItemStack stack) {
        ServerPlayer player = server.join("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        client.pressKey(GLFW.GLFW_KEY_N);
        play(1);
        return player;
    }

    /** The belt pose with the default offsets: side -0.17 + 0.40, height -0.34 + 0.15, forward -0.16 + 0.25. */
    private static Matrix4f beltPose(float bob, float sway) {
        // The first translate holds the summed defaults from the comment above (0.23, -0.19,
        // 0.09). The -0.02 shift, the fixed angles -72, 92, 188 and -84 and the 0.28 scale must
        // match the renderer's order exactly, because the bob and sway rotations sit between the
        // fixed ones and reordering would change the matrix.
        return new Matrix4f().translate(0.23F, -0.19F, 0.09F).translate(0.0F, 0.0F, -0.02F)
                .rotate(Axis.f_252529_.m_252977_(-72.0F)).rotate(Axis.f_252436_.m_252977_(92.0F))
                .rotate(Axis.f_252403_.m_252977_(188.0F)).rotate(Axis.f_252529_.m_252977_(bob))
                .rotate(Axis.f_252403_.m_252977_(sway)).rotate(Axis.f_252403_.m_252977_(-84.0F))
                .scale(0.28F);
    }

    /**
     * A float rotation chain never matches exactly, so each element is compared within 1.0E-4; the
     * message supplier is only built when the check fails.
     */
    private static void assertSameMatrix(Matrix4f expected, Matrix4f actual) {
        assertTrue(expected.equals(actual, 1.0E-4F), () -> "expected " + expected + " but was " + actual);
    }

    @Test
    void aBeltLanternIsDrawnAsItsBlockModelAtTheConfiguredOffset() {
        joinWithBelt(new ItemStack(Items.f_42778_));
        List<Draw> draws = client.renderFrame(0.0F);
        // Exactly one draw means the belt item and nothing else in the frame.
        assertEquals(1, draws.size());
        Draw draw = draws.get(0);
        assertSame(Blocks.f_50681_.m_49966_(), draw.what());
        // With no movement yet, bob and sway are both 0, giving the resting pose.
        assertSameMatrix(beltPose(0.0F, 0.0F), draw.pose());

        Config.BELT_HEIGHT_OFFSET.set(-0.5D);
        // m31 is the y translation; the rotations and scale come after the translate and leave it
        // alone, so -0.34 + -0.5 = -0.84.
        assertEquals(-0.84F, client.renderFrame(0.0F).get(0).pose().m31(), 1.0E-4F);
    }

    @Test
    void otherItemsAreDrawnAsItemsByBothSkins() {
        ServerPlayer player = joinWithBelt(new ItemStack(Items.f_42000_));
        assertSame(Items.f_42000_, client.renderFrame(0.0F).get(0).what());
        // The client's own copy of the player; switching its modelName to "slim" must not change
        // what is drawn.
        AbstractClientPlayer copy = client.f_91073_.m_6907_().get(0);
        copy.modelName = "slim";
        assertSame(Items.f_42000_, client.renderFrame(0.0F).get(0).what());
        // Confirms the client copy is the same entity as the server player.
        assertEquals(player.m_19879_(), copy.m_19879_());
    }

    @Test
    void nothingIsDrawnForAnEmptyBeltOrAnInvisiblePlayer() {
        ServerPlayer player = server.join("Steve");
        // No belt item yet, so the frame has no draws.
        assertTrue(client.renderFrame(0.0F).isEmpty());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42778_));
        client.pressKey(GLFW.GLFW_KEY_N);
        play(1);
        // Even with an item worn, an invisible player gets no belt draw.
        player.setInvisible(true);
        assertTrue(client.renderFrame(0.0F).isEmpty());
    }

    @Test
    void strafingSwingsTheBeltWithinTheMaxAngle() {
        ServerPlayer player = joinWithBelt(new ItemStack(Items.f_42778_));
        // The runner sprints and is off the ground, which the sway check below multiplies by 1.5
        // and 1.2.
        ServerPlayer runner = server.join("Alex");
        runner.setSprinting(true);
        runner.setOnGround(false);
        play(1);
        int id = player.m_19879_();
        // Both players move 0.2 blocks along x in a single tick.
        player.setPos(player.m_20185_() + 0.2D, 64.0D, 0.5D);
        runner.setPos(runner.m_20185_() + 0.2D, 64.0D, 0.5D);
        play(1);
        LanternPhysics.SwingPose pose = LanternPhysics.getInterpolated(id, 1.0F);
        // A walker moving 0.2 blocks gets sway 6; the runner gets 6 * 1.5 * 1.2 = 10.8.
        assertEquals(6.0F, pose.sway(), 1.0E-4F);
        assertEquals(6.0F * 1.5F * 1.2F, LanternPhysics.getInterpolated(runner.m_19879_(), 1.0F).sway(), 1.0E-4F);
        // Interpolation runs from the previous sway of 0 at partial 0 to 6 at partial 1, so
        // halfway gives 3.
        assertEquals(0.0F, LanternPhysics.getInterpolated(id, 0.0F).sway(), 1.0E-4F);
        assertEquals(3.0F, LanternPhysics.getInterpolated(id, 0.5F).sway(), 1.0E-4F);
        assertEquals(12.0F, pose.bob(), 1.0E-4F); // 0.2 blocks a tick * 60
        // At partial 0.5 the bob is half of 12, that is 6, and the sway is 3.
        assertSameMatrix(beltPose(6.0F, 3.0F), client.renderFrame(0.5F).get(0).pose());

        // With the cap at 5, twenty ticks of 40-degree turns while sprinting and airborne must
        // never push the sway past 5 either way.
        Config.SWING_MAX_ANGLE.set(5.0D);
        for (int i = 0; i < 20; i++) {
            player.setYRot(player.m_146908_() + 40.0F);
            player.setSprinting(true);
            player.setOnGround(false);
            play(1);
            assertTrue(Math.abs(LanternPhysics.getInterpolated(id, 1.0F).sway()) <= 5.0F);
        }
    }

    @Test
    void turningSwingOffDropsTheState() {
        ServerPlayer player = joinWithBelt(new ItemStack(Items.f_42778_));
        int id = player.m_19879_();
        player.setYRot(30.0F);
        play(1);
        // Turning to 30 degrees gives a nonzero sway after one tick.
        assertTrue(LanternPhysics.getInterpolated(id, 1.0F).sway() != 0.0F);
        Config.SWING_ENABLED.set(false);
        play(1);
        // Switching swing off drops the stored state, so the lookup returns ZERO.
        assertEquals(LanternPhysics.SwingPose.ZERO, LanternPhysics.getInterpolated(id, 1.0F));
        Config.SWING_ENABLED.set(true);
        play(1);
        // Switched back on, the state starts again from 0, 0 instead of resuming the old swing.
        assertEquals(new LanternPhysics.SwingPose(0.0F, 0.0F), LanternPhysics.getInterpolated(id, 1.0F));
    }
}
