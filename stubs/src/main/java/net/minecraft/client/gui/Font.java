// Stand-in for Minecraft's Font: only what the mod reads or calls.
package net.minecraft.client.gui;

public class Font {
}
