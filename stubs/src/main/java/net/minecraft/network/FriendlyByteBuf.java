// Stand-in for Minecraft's FriendlyByteBuf: only what the mod reads or calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
