// Stand-in for TaCZ's entity types: the bullet.
package com.tacz.guns.init;

import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tacz");
    public static final RegistryObject<EntityType<EntityKineticBullet>> BULLET = ENTITY_TYPES.register("bullet",
            () -> EntityType.of(EntityKineticBullet::new, MobCategory.MISC, "entity.tacz.bullet"));
}
