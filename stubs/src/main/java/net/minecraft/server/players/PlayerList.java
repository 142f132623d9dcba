// Stand-in of Minecraft's PlayerList class for running the mod here.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Just a list; Minecraft's PlayerList also places and respawns players.
 */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayerCount */
    public int m_11309_() {
        return players.size();
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
