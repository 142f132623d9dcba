// Stand-in of Minecraft's DustParticleOptions class for running the mod here.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
