// Stand-in of Minecraft's ParticleOptions interface for running the mod here.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
