// Stand-in for TaCZ's items: one gun, one ammo and one attachment item; the ammo and attachment ids of its default pack.
package com.tacz.guns.init;

import java.util.List;

import com.tacz.guns.item.ModernKineticGunItem;
import com.tacz.guns.item.TaczItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final List<String> AMMO_IDS = List.of("tacz:9mm", "tacz:762x39", "tacz:12g");
    public static final List<String> ATTACHMENT_IDS = List.of("tacz:sight_t1", "tacz:muzzle_silencer_ursus");

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "tacz");
    public static final RegistryObject<Item> MODERN_KINETIC_GUN = ITEMS.register("modern_kinetic_gun", ModernKineticGunItem::new);
    public static final RegistryObject<Item> AMMO = ITEMS.register("ammo",
            () -> new TaczItem(new Item.Properties(), "AmmoId", "ammo", AMMO_IDS));
    public static final RegistryObject<Item> ATTACHMENT = ITEMS.register("attachment",
            () -> new TaczItem(new Item.Properties().m_41487_(1), "AttachmentId", "attachment", ATTACHMENT_IDS));
}
