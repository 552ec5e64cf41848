// Stand-in for Minecraft's GoalSelector: only what the mod reads or calls.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
