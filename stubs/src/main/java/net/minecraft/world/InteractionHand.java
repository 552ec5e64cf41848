// Stand-in for Minecraft's InteractionHand: only what the mod reads or calls.
package net.minecraft.world;

public enum InteractionHand {
}
