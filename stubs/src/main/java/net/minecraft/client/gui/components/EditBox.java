// Stand-in for Minecraft's EditBox: only what the mod reads or calls.
package net.minecraft.client.gui.components;

public class EditBox extends AbstractWidget {
}
