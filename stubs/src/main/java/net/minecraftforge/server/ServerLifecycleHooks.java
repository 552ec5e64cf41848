// Stand-in for Forge's ServerLifecycleHooks: the running server, set by the stand-in game.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** The game sets it when the server starts and clears it (null) when it stops. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
