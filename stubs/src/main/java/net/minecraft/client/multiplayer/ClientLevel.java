// Stand-in of Minecraft's ClientLevel class for running the mod here: the client's view of a
// server level (same blocks, weather and time) with the client's players and particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions options, double x, double y, double z) {
    }

    /** Every particle added, in order. */
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel(ServerLevel shown) {
        super(shown);
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return entities.stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z));
    }
}
