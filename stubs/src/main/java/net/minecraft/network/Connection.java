// Stand-in for Minecraft's Connection: no socket; it names the player it belongs to and can be closed with a reason.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.GameConsole;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    /** The player on the other end of this connection; set when the player's packet listener is made. */
    public ServerPlayer player;
    private Component disconnectReason;
    /** The messages sent to a player with no client here (one who came with `join`): nothing handles them. */
    public final List<Object> unhandled = new ArrayList<>();

    /** disconnect: closes the connection; the player sees "[disconnected] " and the reason. */
    public void m_129507_(Component reason) {
        if (disconnectReason == null) {
            disconnectReason = reason;
            GameConsole.line("[disconnected] " + reason.getString());
        }
    }
}
