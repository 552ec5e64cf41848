// Stand-in for Minecraft's Potions: the vanilla potion kinds the mod names, with their ids.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;

/**
 * These potions carry only an id, with no effects and no registry entry, unlike Minecraft's
 * registered potions that hold their effect instances.
 */
public class Potions {
    public static final Potion f_43605_ = make("invisibility");
    public static final Potion f_43606_ = make("long_invisibility");
    public static final Potion f_43610_ = make("fire_resistance");
    public static final Potion f_43611_ = make("long_fire_resistance");
    public static final Potion f_43612_ = make("swiftness");
    public static final Potion f_43613_ = make("long_swiftness");
    public static final Potion f_43623_ = make("healing");
    public static final Potion f_43587_ = make("regeneration");
    public static final Potion f_43588_ = make("long_regeneration");
    public static final Potion f_43590_ = make("strength");
    public static final Potion f_43591_ = make("long_strength");

    private static Potion make(String path) {
        return new Potion(new ResourceLocation("minecraft", path));
    }
}
