// Stand-in of Minecraft's ServerPlayer class for running the mod here.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
