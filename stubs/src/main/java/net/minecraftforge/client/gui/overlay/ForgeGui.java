// Stand-in for the library's ForgeGui: only what the mod reads or calls.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui extends net.minecraft.client.gui.Gui {
}
