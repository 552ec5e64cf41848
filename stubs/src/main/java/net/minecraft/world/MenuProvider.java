// Stand-in for Minecraft's MenuProvider: only what the mod reads or calls.
package net.minecraft.world;

public interface MenuProvider {
}
