// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the server), its permission level, level and server.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.logging.LogUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ServerPlayer player;
    private final int permissionLevel;
    private final ServerLevel level;
    private final MinecraftServer server;

    /**
     * A source; player is null for the server console. An operator has permission level 4, a plain player 0.
     */
    public CommandSourceStack(ServerPlayer player, int permissionLevel, ServerLevel level, MinecraftServer server) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.level = level;
        this.server = server;
    }

    public Entity m_81373_() { // getEntity()
        return player;
    }

    public ServerPlayer m_230896_() { // getPlayer(): null unless a player runs the command
        return player;
    }

    public ServerLevel m_81372_() { // getLevel()
        return level;
    }

    public MinecraftServer m_81377_() { // getServer()
        return server;
    }

    public String m_81368_() { // getTextName()
        return player != null ? player.m_7755_().getString() : "Server";
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    /** sendSuccess: the feedback goes to the source (the console when no player runs the command). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // broadcastToAdmins is ignored here; in the game, when it is true, the message is also
        // relayed to other operators.
        send(message.get());
    }

    public void m_81352_(Component message) { // sendFailure
        send(message);
    }

    private void send(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            LOGGER.info(message.getString());
        }
    }
}
