// Stand-in for Minecraft's FluidState: only what the mod reads or calls.
package net.minecraft.world.level.material;

public class FluidState {
}
