// Stand-in for Minecraft's ItemLike: anything that names an item (Item itself, and Block for its block item).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_(); // asItem()
}
