package net.calveren.diexvapocalypse.item;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry for all menu/container types in the mod.
 */
public class ModMenuTypes {
    
    /**
     * Uses the same namespace as items, so the menu id is diexvapocalypse:backpack_container.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = 
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "diexvapocalypse");
    
    /**
     * The Apocalypse Backpack container/menu type
     */
    public static final RegistryObject<MenuType<BackpackContainer>> BACKPACK_CONTAINER = 
            MENU_TYPES.register("backpack_container", 
                () -> IForgeMenuType.create((windowId, inv, data) -> 
                    new BackpackContainer(windowId, inv, data)));
    
    /**
     * Register all menu types with the mod event bus
     */
    public static void register() {
        // Must be registered before the backpack opens, since the container constructor reads this
        // type.
        MENU_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
