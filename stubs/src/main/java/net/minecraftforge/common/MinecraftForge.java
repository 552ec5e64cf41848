// Stand-in for the library's MinecraftForge: only what the mod reads or calls.
package net.minecraftforge.common;

public class MinecraftForge {
}
