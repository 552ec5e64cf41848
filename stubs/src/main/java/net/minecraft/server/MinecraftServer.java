// Stand-in for Minecraft's MinecraftServer: only what the mod reads or calls.
package net.minecraft.server;

public abstract class MinecraftServer {
}
