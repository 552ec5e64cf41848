// Stand-in for Minecraft's PlayerList: the players on the server and the view distance.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Fixed at 10 here; the game takes it from the server settings.
     */
    private int viewDistance = 10;

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() { // getPlayers()
        return players;
    }

    public ServerPlayer m_11259_(UUID id) { // getPlayer(UUID): the online player with that id, or null
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public int m_11312_() { // getViewDistance()
        return viewDistance;
    }

    // broadcastSystemMessage(message, overlay): to every player, in the action bar if overlay.
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer player : players) {
            if (overlay) {
                player.m_5661_(message, true);
            } else {
                player.m_213846_(message);
            }
        }
    }

    // placeNewPlayer(): the player joins the server and enters the level.
    public void placeNewPlayer(ServerPlayer player, ServerLevel level) {
        players.add(player);
        level.m_8834_(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        if (player.m_9236_() instanceof ServerLevel level) {
            level.removePlayer(player);
        }
    }
}
