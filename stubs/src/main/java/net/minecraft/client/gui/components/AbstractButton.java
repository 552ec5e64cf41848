// Stand-in for Minecraft's AbstractButton: only what the mod reads or calls.
package net.minecraft.client.gui.components;

public abstract class AbstractButton extends AbstractWidget {
}
