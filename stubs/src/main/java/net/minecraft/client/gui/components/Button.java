// Stand-in for Minecraft's Button: only what the mod reads or calls.
package net.minecraft.client.gui.components;

public class Button extends AbstractButton {
}
