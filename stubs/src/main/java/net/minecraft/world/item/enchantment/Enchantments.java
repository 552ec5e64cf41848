// Stand-in for Minecraft's Enchantments: the vanilla enchantments the mod names, with their ids and highest levels.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

/**
 * Each enchantment here has only an id and a highest level, and is not registered; unlike
 * Minecraft's, it has no slots, category, costs or incompatibilities.
 */
public class Enchantments {
    public static final Enchantment f_44965_ = make("protection", 4);
    public static final Enchantment f_44966_ = make("fire_protection", 4);
    public static final Enchantment f_44967_ = make("feather_falling", 4);
    public static final Enchantment f_44968_ = make("blast_protection", 4);
    public static final Enchantment f_44969_ = make("projectile_protection", 4);
    public static final Enchantment f_44977_ = make("sharpness", 5);
    public static final Enchantment f_44978_ = make("smite", 5);
    public static final Enchantment f_44979_ = make("bane_of_arthropods", 5);
    public static final Enchantment f_44980_ = make("knockback", 2);
    public static final Enchantment f_44981_ = make("fire_aspect", 2);
    public static final Enchantment f_44984_ = make("efficiency", 5);
    public static final Enchantment f_44985_ = make("silk_touch", 1);
    public static final Enchantment f_44986_ = make("unbreaking", 3);
    public static final Enchantment f_44987_ = make("fortune", 3);
    public static final Enchantment f_44988_ = make("power", 5);
    public static final Enchantment f_44989_ = make("punch", 2);
    public static final Enchantment f_44952_ = make("infinity", 1);
    public static final Enchantment f_44962_ = make("mending", 1);

    private static Enchantment make(String path, int maxLevel) {
        return new Enchantment(new ResourceLocation("minecraft", path), maxLevel);
    }
}
