// Stand-in for Minecraft's Potion: a potion kind, known by its id.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

public class Potion {
    final ResourceLocation id;

    public Potion(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
