// Stand-in for the library's ForgeRegistries: only what the mod reads or calls.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
