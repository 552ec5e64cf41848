// Stand-in for Minecraft's DimensionDataStorage: only what the mod reads or calls.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
