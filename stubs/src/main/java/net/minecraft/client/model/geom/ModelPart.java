// Stand-in of Minecraft's ModelPart class for running the mod here.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
    /** Pivot in model pixels and rotation in radians. */
    public float x, y, z, xRot, yRot, zRot;

    /** translateAndRotate: to the part's pivot (16 pixels a block), then its Z, Y, X rotation. */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }
}
