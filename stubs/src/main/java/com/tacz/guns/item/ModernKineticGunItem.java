// Stand-in for TaCZ's gun item: the gun comes from the GunId in its NBT; use fires a bullet at the nearest living entity.
package com.tacz.guns.item;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModEntities;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ModernKineticGunItem extends TaczItem {
    /** The guns of TaCZ's default pack with the damage of one bullet. */
    public static final Map<String, Float> GUNS = new LinkedHashMap<>();
    private static final double RANGE = 64.0;

    static {
        GUNS.put("tacz:glock_17", 5.0f);
        GUNS.put("tacz:famas", 8.0f);
        GUNS.put("tacz:ai_awp", 20.0f);
        GUNS.put("tacz:ump45", 6.0f);
        GUNS.put("tacz:m870", 12.0f);
        GUNS.put("tacz:m249", 7.0f);
    }

    public ModernKineticGunItem() {
        super(new Properties().m_41487_(1), "GunId", "gun", GUNS.keySet());
    }

    /** use(): a gun of the pack fires one bullet from the eyes that hits the nearest living entity within range. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);
        Float damage = GUNS.get(id(gun));
        if (damage == null || level.m_5776_()) {
            return InteractionResultHolder.m_19098_(gun);
        }
        EntityKineticBullet bullet = ModEntities.BULLET.get().m_20615_(level);
        bullet.m_5602_(player);
        bullet.m_6034_(player.m_20185_(), player.m_20186_() + player.m_20192_(), player.m_20189_());
        level.m_7967_(bullet);
        level.m_45976_(LivingEntity.class, bullet.m_20191_().m_82400_(RANGE)).stream()
                .filter(entity -> entity != player && entity.m_6084_())
                .min(Comparator.comparingDouble((LivingEntity entity) -> entity.m_20280_(bullet)))
                .ifPresent(target -> bullet.hit(target, damage));
        bullet.m_146870_();
        return InteractionResultHolder.m_19096_(gun);
    }
}
