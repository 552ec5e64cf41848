// Stand-in for Minecraft's EnderDragon: only what the mod reads or calls.
package net.minecraft.world.entity.boss.enderdragon;

public class EnderDragon extends net.minecraft.world.entity.Mob {
}
