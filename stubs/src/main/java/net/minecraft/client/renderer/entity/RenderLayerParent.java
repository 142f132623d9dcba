// Stand-in of Minecraft's RenderLayerParent interface for running the mod here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M> {
    /** getModel */
    M m_7200_();
}
