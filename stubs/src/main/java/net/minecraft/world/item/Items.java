// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Creates every listed vanilla item when the class is first loaded, in field order starting with
 * air, and registers each one through register.
 */
public class Items {
    public static final Item f_41852_ = register("air", 64);
    public static final Item f_41996_ = register("tnt", 64);
    public static final Item f_41999_ = register("obsidian", 64);
    public static final Item f_42065_ = register("beacon", 64);
    public static final Item f_42100_ = register("enchanting_table", 64);
    public static final Item f_42108_ = register("ender_chest", 64);
    public static final Item f_42146_ = register("anvil", 64);
    public static final Item f_42265_ = register("shulker_box", 1);
    public static final Item f_42383_ = register("iron_sword", 1);
    public static final Item f_42388_ = register("diamond_sword", 1);
    public static final Item f_42389_ = register("diamond_shovel", 1);
    public static final Item f_42390_ = register("diamond_pickaxe", 1);
    public static final Item f_42391_ = register("diamond_axe", 1);
    public static final Item f_42393_ = register("netherite_sword", 1);
    public static final Item f_42403_ = register("gunpowder", 64);
    public static final Item f_42406_ = register("bread", 64);
    public static final Item f_42407_ = register("leather_helmet", 1);
    public static final Item f_42408_ = register("leather_chestplate", 1);
    public static final Item f_42409_ = register("flint_and_steel", 1);
    public static final Item f_42410_ = register("apple", 64);
    public static final Item f_42411_ = register("bow", 1);
    public static final Item f_42412_ = register("arrow", 64);
    public static final Item f_42413_ = register("coal", 64);
    public static final Item f_42415_ = register("diamond", 64);
    public static final Item f_42416_ = register("iron_ingot", 64);
    public static final Item f_42417_ = register("gold_ingot", 64);
    public static final Item f_42418_ = register("netherite_ingot", 64);
    public static final Item f_42420_ = register("wooden_sword", 1);
    public static final Item f_42425_ = register("stone_sword", 1);
    public static final Item f_42430_ = register("golden_sword", 1);
    public static final Item f_42436_ = register("golden_apple", 64);
    public static final Item f_42437_ = register("enchanted_golden_apple", 64);
    public static final Item f_42450_ = register("saddle", 1);
    public static final Item f_42451_ = register("redstone", 64);
    public static final Item f_42462_ = register("leather_leggings", 1);
    public static final Item f_42463_ = register("leather_boots", 1);
    public static final Item f_42468_ = register("iron_helmet", 1);
    public static final Item f_42469_ = register("iron_chestplate", 1);
    public static final Item f_42470_ = register("iron_leggings", 1);
    public static final Item f_42471_ = register("iron_boots", 1);
    public static final Item f_42472_ = register("diamond_helmet", 1);
    public static final Item f_42473_ = register("diamond_chestplate", 1);
    public static final Item f_42474_ = register("diamond_leggings", 1);
    public static final Item f_42475_ = register("diamond_boots", 1);
    public static final Item f_42476_ = register("golden_helmet", 1);
    public static final Item f_42477_ = register("golden_chestplate", 1);
    public static final Item f_42478_ = register("golden_leggings", 1);
    public static final Item f_42479_ = register("golden_boots", 1);
    public static final Item f_42480_ = register("netherite_helmet", 1);
    public static final Item f_42481_ = register("netherite_chestplate", 1);
    public static final Item f_42482_ = register("netherite_leggings", 1);
    public static final Item f_42483_ = register("netherite_boots", 1);
    public static final Item f_42486_ = register("cooked_porkchop", 64);
    public static final Item f_42502_ = register("cake", 1);
    public static final Item f_42523_ = register("fishing_rod", 1);
    public static final Item f_42525_ = register("glowstone_dust", 64);
    public static final Item f_42534_ = register("lapis_lazuli", 64);
    public static final Item f_42545_ = register("ender_eye", 64);
    public static final Item f_42580_ = register("cooked_beef", 64);
    public static final Item f_42582_ = register("cooked_chicken", 64);
    public static final Item f_42584_ = register("ender_pearl", 16);
    public static final Item f_42585_ = register("blaze_rod", 64);
    public static final Item f_42589_ = register("potion", 1);
    public static final Item f_42590_ = register("glass_bottle", 64);
    public static final Item f_42612_ = register("experience_bottle", 64);
    public static final Item f_42616_ = register("emerald", 64);
    public static final Item f_42656_ = register("name_tag", 64);
    public static final Item f_42659_ = register("cooked_mutton", 64);
    public static final Item f_42688_ = register("firework_rocket", 64);
    public static final Item f_42690_ = register("enchanted_book", 1);
    public static final Item f_42692_ = register("quartz", 64);
    public static final Item f_42695_ = register("prismarine_shard", 64);
    public static final Item f_42696_ = register("prismarine_crystals", 64);
    public static final Item f_42713_ = register("trident", 1);
    public static final Item f_42715_ = register("nautilus_shell", 64);
    public static final Item f_42716_ = register("heart_of_the_sea", 64);
    public static final Item f_42717_ = register("crossbow", 1);
    public static final Item f_42736_ = register("splash_potion", 1);
    public static final Item f_42740_ = register("shield", 1);
    public static final Item f_42741_ = register("elytra", 1);
    public static final Item f_42747_ = register("totem_of_undying", 1);
    public static final Item f_151049_ = register("amethyst_shard", 64);
    public static final Item f_151052_ = register("copper_ingot", 64);

    /** Makes the item with its vanilla stack size and registers it as minecraft:<id>. */
    private static Item register(String id, int maxStackSize) {
        // Every entry is a plain Item that carries only its stack size. In the game, many of these
        // items use their own classes, for example block items, tools and armour with durability,
        // food, and bows, so here they do nothing when used and have no durability.
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
