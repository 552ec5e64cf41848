// Stand-in for Minecraft's GuiGraphics: only what the mod reads or calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}
