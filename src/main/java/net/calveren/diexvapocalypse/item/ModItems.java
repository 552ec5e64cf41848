package net.calveren.diexvapocalypse.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for all mod items
 */
public class ModItems {
    /**
     * The namespace must match the mod id and the translation keys used in the item and menu.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "diexvapocalypse");

    /** The unique Apocalypse Backpack with special GUI */
    public static final RegistryObject<Item> APOCALYPSE_BACKPACK = ITEMS.register("apocalypse_backpack", ApocalypseBackpackItem::new);

    /**
     * Register items to the mod event bus
     */
    public static void register() {
        // Must be called during mod construction, before registry events fire.
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
