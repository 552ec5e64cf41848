// Stand-in for the library's FMLJavaModLoadingContext: only what the mod reads or calls.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
