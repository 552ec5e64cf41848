// Stand-in for Minecraft's Enchantment: an enchantment id with its highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    final ResourceLocation id;
    private final int maxLevel;

    public Enchantment(ResourceLocation id, int maxLevel) {
        this.id = id;
        this.maxLevel = maxLevel;
    }

    public int m_6586_() { // getMaxLevel()
        return maxLevel;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
