// Stand-in for Minecraft's BuiltInLootTables: only what the mod reads or calls.
package net.minecraft.world.level.storage.loot;

public class BuiltInLootTables {
}
