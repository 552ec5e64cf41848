// Stand-in for the library's ModLoadingContext: only what the mod reads or calls.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
