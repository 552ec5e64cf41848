// Stand-in for the library's ModContainer: only what the mod reads or calls.
package net.minecraftforge.fml;

public class ModContainer {
}
