// Stand-in for Minecraft's ServerPlayer: only what the mod reads or calls.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
}
