// Stand-in for Minecraft's ServerGamePacketListenerImpl: holds a server player's Connection (f_9742_).
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection
    public ServerPlayer f_9743_; // player

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.f_9742_ = connection;
        this.f_9743_ = player;
        connection.player = player;
    }
}
