// Stand-in of Minecraft's AbstractClientPlayer class for running the mod here: the client's copy
// of a server player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    /** The skin model: "default" or "slim". */
    public String modelName = "default";

    public AbstractClientPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
