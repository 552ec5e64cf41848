// Stand-in for Minecraft's Minecraft: only what the mod reads or calls.
package net.minecraft.client;

public class Minecraft {
}
