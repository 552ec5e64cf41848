// Stand-in for Forge's ForgeRegistries: the registries the mod uses; vanilla holders register into them.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    private static final String ITEMS_HOLDER = "net.minecraft.world.item.Items";
    private static final String BLOCKS_HOLDER = "net.minecraft.world.level.block.Blocks";
    private static final String ENTITY_TYPE_HOLDER = "net.minecraft.world.entity.EntityType";

    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", "air", BLOCKS_HOLDER);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", "air", BLOCKS_HOLDER, ITEMS_HOLDER);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>("entity_type", "pig", ENTITY_TYPE_HOLDER);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>("menu", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event", null);
    /** Vanilla's creative tab registry, here so that the stand-in TaCZ can register its tabs. */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = new ForgeRegistry<>("creative_mode_tab", null);

    /** Every registry in the order the game fires their RegisterEvent. */
    public static List<IForgeRegistry<?>> all() {
        return List.of(BLOCKS, ITEMS, ENTITY_TYPES, MENU_TYPES, SOUND_EVENTS, CREATIVE_MODE_TABS);
    }
}
