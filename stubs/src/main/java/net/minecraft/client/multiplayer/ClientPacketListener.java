// Stand-in for Minecraft's ClientPacketListener: the client's end of the connection to the (local) server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection m_104910_() { // getConnection()
        return connection;
    }
}
