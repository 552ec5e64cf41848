// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, plus those the flat world is made of.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Blocks here carry at most the replaceable tag, so a check for any other tag, such as flowers,
 * dirt or the mineable ones, is false, unlike Minecraft.
 */
public class Blocks {
    private static final Set<TagKey<Block>> NONE = Set.of();
    private static final Set<TagKey<Block>> REPLACEABLE = Set.of(BlockTags.f_278411_);

    // The flat world: air above, grass block on top, stone below; water only where placed.
    public static final Block f_50016_ = register("air", new Block(false, false, REPLACEABLE));
    public static final Block f_50069_ = register("stone", new Block(true, true, NONE));
    public static final Block f_50440_ = register("grass_block", new Block(true, true, NONE));
    public static final LiquidBlock f_49990_ = register("water", new LiquidBlock("minecraft:water", REPLACEABLE));
    /**
     * Every block here has a single state, so snow has no layer count, the chest no facing and the
     * tall plants no upper or lower half, unlike Minecraft.
     */
    public static final SnowLayerBlock f_50125_ = register("snow", new SnowLayerBlock(REPLACEABLE));

    public static final Block f_50493_ = register("dirt", new Block(true, true, NONE));
    public static final ChestBlock f_50087_ = register("chest", new ChestBlock());

    // Plants the mod treats as replaceable around chest placement.
    public static final Block f_50034_ = register("grass", new Block(false, false, REPLACEABLE));
    public static final Block f_50035_ = register("fern", new Block(false, false, REPLACEABLE));
    public static final Block f_50359_ = register("tall_grass", new Block(false, false, REPLACEABLE));
    public static final Block f_50360_ = register("large_fern", new Block(false, false, REPLACEABLE));
    public static final Block f_50111_ = register("dandelion", new Block(false, false, NONE));
    public static final Block f_50112_ = register("poppy", new Block(false, false, NONE));
    public static final Block f_50113_ = register("blue_orchid", new Block(false, false, NONE));
    public static final Block f_50114_ = register("allium", new Block(false, false, NONE));
    public static final Block f_50115_ = register("azure_bluet", new Block(false, false, NONE));
    public static final Block f_50116_ = register("red_tulip", new Block(false, false, NONE));
    public static final Block f_50117_ = register("orange_tulip", new Block(false, false, NONE));
    public static final Block f_50118_ = register("white_tulip", new Block(false, false, NONE));
    public static final Block f_50119_ = register("pink_tulip", new Block(false, false, NONE));
    public static final Block f_50120_ = register("oxeye_daisy", new Block(false, false, NONE));
    public static final Block f_50121_ = register("cornflower", new Block(false, false, NONE));
    public static final Block f_50071_ = register("lily_of_the_valley", new Block(false, false, NONE));
    public static final Block f_50355_ = register("sunflower", new Block(false, false, NONE));
    public static final Block f_50356_ = register("lilac", new Block(false, false, NONE));
    public static final Block f_50357_ = register("rose_bush", new Block(false, false, NONE));
    public static final Block f_50358_ = register("peony", new Block(false, false, NONE));
    public static final Block f_50036_ = register("dead_bush", new Block(false, false, REPLACEABLE));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(false, false, NONE));
    public static final Block f_50128_ = register("cactus", new Block(true, false, NONE));
    public static final Block f_50191_ = register("vine", new Block(false, false, REPLACEABLE));
    public static final Block f_50037_ = register("seagrass", new Block(false, false, REPLACEABLE));
    public static final Block f_50038_ = register("tall_seagrass", new Block(false, false, REPLACEABLE));
    public static final Block f_50575_ = register("kelp", new Block(false, false, NONE));
    public static final Block f_50576_ = register("kelp_plant", new Block(false, false, NONE));

    private static <T extends Block> T register(String id, T block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft:" + id), block);
        return block;
    }
}
