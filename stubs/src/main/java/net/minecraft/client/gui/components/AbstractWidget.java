// Stand-in for Minecraft's AbstractWidget: only what the mod reads or calls.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
}
