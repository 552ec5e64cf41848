// Stand-in for TaCZ's ModCreativeTabs: its gun, ammo and attachment tabs (the mod reads the RegistryObject fields by reflection).
package com.tacz.guns.init;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(ForgeRegistries.CREATIVE_MODE_TABS, "tacz");
    public static final RegistryObject<CreativeModeTab> GUN_TAB = register("guns", ModItems.MODERN_KINETIC_GUN, "GunId", ModernKineticGunItem.GUNS.keySet());
    public static final RegistryObject<CreativeModeTab> AMMO_TAB = register("ammo", ModItems.AMMO, "AmmoId", ModItems.AMMO_IDS);
    public static final RegistryObject<CreativeModeTab> ATTACHMENT_TAB = register("attachments", ModItems.ATTACHMENT, "AttachmentId", ModItems.ATTACHMENT_IDS);

    /** A tab holding one stack of the item per id, the id written under the tag key. */
    private static RegistryObject<CreativeModeTab> register(String name, Supplier<Item> item, String key, Collection<String> ids) {
        return TABS.register(name, () -> new CreativeModeTab(Component.m_237115_("itemGroup.tacz." + name), (List<ItemStack> items) -> {
            for (String id : ids) {
                ItemStack stack = new ItemStack(item.get());
                stack.m_41784_().m_128359_(key, id);
                items.add(stack);
            }
        }));
    }
}
