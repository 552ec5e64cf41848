// Stand-in for Minecraft's FlyingMob: only what the mod reads or calls.
package net.minecraft.world.entity;

public abstract class FlyingMob extends Mob {
}
