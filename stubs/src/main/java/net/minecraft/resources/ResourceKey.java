// Stand-in for Minecraft's ResourceKey: only what the mod reads or calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
