// Stand-in for Minecraft's SavedData: only what the mod reads or calls.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
