// Stand-in for Minecraft's GroundPathNavigation: only what the mod reads or calls.
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends PathNavigation {
}
