// Stand-in for Minecraft's Component: only what the mod reads or calls.
package net.minecraft.network.chat;

public interface Component {
}
