// Stand-in for Minecraft's ClientLevel: the client's view of the server level it mirrors (same blocks and entities).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;

public class ClientLevel extends net.minecraft.world.level.Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(server);
        this.server = server;
    }

    /**
     * Live server time; Minecraft syncs it by packet.
     */
    @Override
    public long m_46468_() { // getDayTime()
        return server.m_46468_();
    }

    @Override
    public long m_46467_() { // getGameTime()
        return server.m_46467_();
    }
}
