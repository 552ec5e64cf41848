// Stand-in for Minecraft's PathNavigation: only what the mod reads or calls.
package net.minecraft.world.entity.ai.navigation;

public abstract class PathNavigation {
}
