// Stand-in for Minecraft's MenuScreens: only what the mod reads or calls.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
