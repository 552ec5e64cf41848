// Stand-in for the library's IGuiOverlay: only what the mod reads or calls.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
