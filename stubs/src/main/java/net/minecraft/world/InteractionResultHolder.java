// Stand-in for Minecraft's InteractionResultHolder: only what the mod reads or calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
