// Stand-in for TaCZ's bullet entity: it hits a living entity with its gun's damage, as the direct cause, its shooter as the owner.
package com.tacz.guns.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class EntityKineticBullet extends Projectile {
    public EntityKineticBullet(EntityType<? extends EntityKineticBullet> type, Level level) {
        super(type, level);
    }

    /** The bullet hits the target: this bullet is the direct entity of the damage, its owner the entity responsible. */
    public boolean hit(LivingEntity target, float damage) {
        return target.m_6469_(new DamageSource("bullet", this, m_19749_()), damage);
    }
}
