// Stand-in for Minecraft's Screen: only what the mod reads or calls.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
