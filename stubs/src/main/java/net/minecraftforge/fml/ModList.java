// Stand-in for the library's ModList: only what the mod reads or calls.
package net.minecraftforge.fml;

public class ModList {
}
