// Stand-in of Minecraft's MultiBufferSource interface for running the mod here: the buffer source
// draws nothing and records each quad it is given, with the pose matrix at that moment.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** What was drawn: the block state or item a quad belongs to, its pose and light. */
        public record Draw(RenderType type, Object what, Matrix4f pose, int light) {
        }

        public final List<Draw> draws = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return (pose, quad, red, green, blue, light, overlay) ->
                    draws.add(new Draw(type, quad.owner(), new Matrix4f(pose.pose()), light));
        }
    }
}
