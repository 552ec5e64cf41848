// Stand-in for Minecraft's loot tables: a few real vanilla items per chest table, rolled with a seeded random.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike Minecraft, whose loot tables load from data pack JSON as pools with their own roll
 * counts, weights, conditions and item functions, this stub hardcodes a short item list per chest
 * table.
 */
public final class LootTables {
    private record Entry(String item, int min, int max) {}

    private static final Map<String, List<Entry>> TABLES = new HashMap<>();

    static {
        table("spawn_bonus_chest", "stick 1 12", "oak_planks 1 12", "apple 1 2", "bread 1 2", "stone_pickaxe 1 1");
        table("end_city_treasure", "diamond 2 7", "iron_ingot 4 8", "gold_ingot 2 7", "emerald 2 6", "diamond_sword 1 1", "diamond_pickaxe 1 1");
        table("simple_dungeon", "bread 1 1", "wheat 1 4", "gunpowder 1 8", "string 1 8", "bone 1 8", "rotten_flesh 1 8", "iron_ingot 1 4", "golden_apple 1 1");
        table("village/village_weaponsmith", "iron_ingot 1 5", "bread 1 3", "apple 1 3", "iron_sword 1 1", "iron_helmet 1 1", "diamond 1 3");
        table("village/village_toolsmith", "iron_ingot 1 5", "diamond 1 3", "bread 1 3", "iron_pickaxe 1 1", "stick 1 3");
        table("village/village_armorer", "iron_ingot 1 3", "bread 1 4", "iron_helmet 1 1", "emerald 1 1");
        table("village/village_cartographer", "paper 1 5", "compass 1 1", "bread 1 4", "stick 1 2");
        table("village/village_mason", "clay_ball 1 3", "stone 1 1", "bread 1 4", "emerald 1 1");
        table("village/village_shepherd", "white_wool 1 8", "wheat 3 6", "emerald 1 1", "shears 1 1");
        table("village/village_butcher", "emerald 1 1", "porkchop 1 3", "wheat 1 3", "beef 1 3", "coal 1 3");
        table("village/village_fletcher", "emerald 1 1", "arrow 1 3", "feather 1 3", "egg 1 3", "flint 1 3", "stick 1 3");
        table("village/village_fisher", "emerald 1 1", "cod 1 3", "salmon 1 1", "water_bucket 1 1", "coal 1 3");
        table("village/village_tannery", "leather 1 3", "leather_chestplate 1 1", "bread 1 4", "emerald 1 4");
        table("village/village_temple", "redstone 1 4", "bread 1 4", "rotten_flesh 1 4", "lapis_lazuli 1 4", "gold_ingot 1 4", "emerald 1 4");
        table("village/village_desert_house", "clay_ball 1 1", "green_dye 1 1", "cactus 1 4", "wheat 1 7", "bread 1 4", "emerald 1 3");
        table("village/village_plains_house", "gold_nugget 1 3", "dandelion 1 1", "poppy 1 1", "potato 1 5", "bread 1 4", "apple 1 5", "oak_sapling 1 2");
        table("village/village_taiga_house", "iron_nugget 1 5", "fern 1 1", "potato 1 7", "bread 1 4", "pumpkin_seeds 1 5", "spruce_log 1 5");
        table("village/village_snowy_house", "blue_ice 1 1", "snow_block 1 1", "potato 1 7", "bread 1 4", "beetroot_seeds 1 5", "coal 1 7");
        table("village/village_savanna_house", "gold_nugget 1 3", "grass 1 1", "tall_grass 1 1", "bread 1 4", "wheat_seeds 1 5", "emerald 1 4");
        table("abandoned_mineshaft", "golden_apple 1 1", "iron_ingot 1 5", "gold_ingot 1 3", "redstone 4 9", "lapis_lazuli 4 9", "diamond 1 2", "coal 3 8", "bread 1 3", "rail 4 8", "torch 1 16");
        table("nether_bridge", "diamond 1 3", "iron_ingot 1 5", "gold_ingot 1 3", "golden_sword 1 1", "golden_chestplate 1 1", "flint_and_steel 1 1", "nether_wart 3 7", "saddle 1 1");
        table("stronghold_library", "book 1 3", "paper 2 7", "map 1 1", "compass 1 1", "enchanted_book 1 1");
        table("stronghold_crossing", "iron_ingot 1 5", "gold_ingot 1 3", "redstone 4 9", "coal 3 8", "bread 1 3", "apple 1 3", "iron_pickaxe 1 1");
        table("stronghold_corridor", "ender_pearl 1 1", "diamond 1 3", "iron_ingot 1 5", "gold_ingot 1 3", "redstone 4 9", "bread 1 3", "apple 1 3", "iron_sword 1 1");
        table("desert_pyramid", "diamond 1 3", "iron_ingot 1 5", "gold_ingot 2 7", "emerald 1 3", "bone 4 6", "spider_eye 1 3", "rotten_flesh 3 7", "saddle 1 1", "golden_apple 1 1");
        table("jungle_temple", "diamond 1 3", "iron_ingot 1 5", "gold_ingot 2 7", "emerald 1 3", "bone 4 6", "rotten_flesh 3 7", "saddle 1 1");
        table("jungle_temple_dispenser", "arrow 2 7");
        table("igloo_chest", "apple 1 3", "coal 1 4", "gold_nugget 1 3", "stone_axe 1 1", "rotten_flesh 1 1", "emerald 1 1", "wheat 2 3", "golden_apple 1 1");
        table("woodland_mansion", "lead 1 1", "golden_apple 1 1", "name_tag 1 1", "iron_pickaxe 1 1", "diamond_hoe 1 1", "bread 1 1", "wheat 1 4", "coal 1 4", "redstone 1 4", "bucket 1 1", "diamond_chestplate 1 1");
        table("underwater_ruin_small", "coal 1 4", "stone_axe 1 1", "rotten_flesh 1 1", "emerald 1 1", "wheat 2 3", "gold_nugget 1 3", "leather_chestplate 1 1", "fishing_rod 1 1");
        table("underwater_ruin_big", "coal 1 4", "gold_nugget 1 3", "emerald 1 1", "wheat 2 3", "golden_apple 1 1", "leather_chestplate 1 1", "golden_helmet 1 1", "fishing_rod 1 1");
        table("buried_treasure", "heart_of_the_sea 1 1", "iron_ingot 1 4", "gold_ingot 1 4", "tnt 1 2", "emerald 4 8", "diamond 1 2", "cooked_cod 2 4", "cooked_salmon 2 4", "iron_sword 1 1");
        table("shipwreck_map", "map 1 1", "compass 1 1", "paper 1 10", "feather 1 5", "book 1 5", "clock 1 1");
        table("shipwreck_supply", "paper 1 12", "potato 2 6", "carrot 4 8", "wheat 8 21", "coal 2 8", "rotten_flesh 5 24", "gunpowder 1 5", "leather_helmet 1 1", "pumpkin 1 3");
        table("shipwreck_treasure", "iron_ingot 1 5", "gold_ingot 1 5", "emerald 1 5", "diamond 1 1", "experience_bottle 1 1", "iron_nugget 1 10", "gold_nugget 1 10", "lapis_lazuli 1 10");
        table("pillager_outpost", "crossbow 1 1", "wheat 3 5", "potato 2 5", "carrot 3 5", "dark_oak_log 2 3", "experience_bottle 1 1", "string 1 6", "arrow 2 7", "tripwire_hook 1 3", "iron_ingot 1 3", "book 1 1");
        table("bastion_treasure", "netherite_ingot 1 1", "ancient_debris 1 2", "netherite_scrap 1 1", "diamond_sword 1 1", "diamond_chestplate 1 1", "diamond_helmet 1 1", "enchanted_golden_apple 1 1", "gold_block 2 5", "diamond 2 6", "gold_ingot 3 9", "iron_ingot 3 9");
        table("bastion_other", "diamond_pickaxe 1 1", "diamond_shovel 1 1", "crossbow 1 1", "ancient_debris 1 1", "netherite_scrap 1 1", "spectral_arrow 10 22", "iron_ingot 2 6", "gold_ingot 2 6", "string 3 6", "leather 1 3", "arrow 5 17", "cooked_porkchop 2 5", "golden_carrot 6 17");
        table("bastion_bridge", "lodestone 1 1", "crossbow 1 1", "spectral_arrow 10 28", "gilded_blackstone 8 12", "crying_obsidian 3 8", "gold_block 1 1", "gold_ingot 4 9", "iron_ingot 4 9", "golden_sword 1 1", "string 1 6", "leather 1 3", "arrow 5 17", "iron_nugget 2 6", "gold_nugget 2 6");
        table("bastion_hoglin_stable", "diamond_shovel 1 1", "diamond_pickaxe 1 1", "netherite_scrap 1 1", "ancient_debris 1 1", "saddle 1 1", "gold_block 2 4", "golden_carrot 8 17", "golden_apple 1 1", "golden_axe 1 1", "crying_obsidian 1 5", "glowstone 3 6", "gilded_blackstone 1 5", "soul_sand 2 7", "crimson_nylium 2 7", "gold_nugget 2 8", "leather 1 3", "arrow 5 17", "string 3 8", "porkchop 2 5", "cooked_porkchop 2 6", "crimson_fungus 2 7", "crimson_roots 2 7");
        table("ruined_portal", "obsidian 1 2", "flint 1 4", "iron_nugget 9 18", "flint_and_steel 1 1", "fire_charge 1 1", "golden_apple 1 1", "gold_nugget 4 24", "golden_sword 1 1", "golden_axe 1 1", "golden_helmet 1 1", "golden_carrot 4 12", "clock 1 1", "gold_ingot 2 8", "bell 1 1", "enchanted_golden_apple 1 1", "gold_block 1 2");
        table("ancient_city", "enchanted_golden_apple 1 2", "music_disc_otherside 1 1", "compass 1 1", "sculk_catalyst 1 2", "name_tag 1 1", "diamond_hoe 1 1", "lead 1 1", "diamond_horse_armor 1 1", "saddle 1 1", "music_disc_13 1 1", "music_disc_cat 1 1", "diamond_leggings 1 1", "book 3 10", "sculk 4 10", "candle 1 4", "amethyst_shard 1 15", "experience_bottle 1 3", "glow_berries 1 15", "iron_leggings 1 1", "echo_shard 1 4", "disc_fragment_5 1 3", "potion 1 3", "bone 1 15", "soul_torch 1 15", "coal 6 15");
        table("ancient_city_ice_box", "suspicious_stew 1 1", "golden_carrot 1 10", "baked_potato 1 10", "packed_ice 2 6", "snowball 2 6");
    }

    private LootTables() {}

    private static void table(String name, String... entries) {
        List<Entry> list = new ArrayList<>();
        for (String e : entries) {
            String[] p = e.split(" ");
            list.add(new Entry("minecraft:" + p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2])));
        }
        TABLES.put("minecraft:chests/" + name, list);
    }

    // Rolls 3 to 6 entries of the table with a random made from the seed and puts each into a random
    // empty slot. Items the item registry does not hold are skipped. An unknown table adds nothing.
    public static void fill(Container container, ResourceLocation table, long seed) {
        List<Entry> entries = TABLES.get(table.toString());
        if (entries == null) {
            return;
        }
        RandomSource random = RandomSource.m_216335_(seed);
        // Every table rolls 3 to 6 times here; in Minecraft each table's pools set their own roll
        // counts.
        int rolls = 3 + random.m_188503_(4);
        for (int i = 0; i < rolls; i++) {
            // Each entry is equally likely here; Minecraft weights its entries.
            Entry entry = entries.get(random.m_188503_(entries.size()));
            int count = entry.min() + random.m_188503_(entry.max() - entry.min() + 1);
            ResourceLocation id = new ResourceLocation(entry.item());
            Item item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
            if (item == null) {
                continue;
            }
            List<Integer> empty = new ArrayList<>();
            for (int slot = 0; slot < container.m_6643_(); slot++) {
                if (container.m_8020_(slot).m_41619_()) {
                    empty.add(slot);
                }
            }
            if (empty.isEmpty()) {
                return;
            }
            // The whole stack goes into one slot and no item functions apply, so enchanted_book,
            // potion or suspicious_stew come out without the data Minecraft's functions give them;
            // Minecraft also splits stacks across empty slots.
            container.m_6836_(empty.get(random.m_188503_(empty.size())), new ItemStack(item, count));
        }
    }
}
