package net.calveren.diexvapocalypse.mixin;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.ApocalypseEventHandler;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * TACZ Gun Damage Mixin
 *
 * Uses ModifyVariable to scale the damage argument of hurt()
 * by the current danger level.
 */
@Mixin(LivingEntity.class)
public abstract class TaczGunDamageMixin {

    /**
     * Modify the damage argument at the start of hurt().
     */
    @ModifyVariable(
        method = "hurt",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float applyTaczGunDamageMultiplier(float originalDamage, DamageSource source) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();

        // Early return if disabled or no multiplier
        if (!config.enabled || config.taczGunDangerLevelDamageMultiplier <= 0) {
            return originalDamage;
        }

        // Early return if TACZ not loaded
        if (!TaczIntegration.isTaczLoaded()) {
            return originalDamage;
        }

        // Check if this is a TACZ gun bullet: the direct entity is the bullet (the shooter is getEntity)
        Entity directEntity = source.m_7640_();
        if (directEntity == null) {
            return originalDamage;
        }

        // Match TACZ bullet classes by name
        String entityClassName = directEntity.getClass().getName();
        // Both a package match and one of the two class words are required; the check is
        // case-sensitive.
        if (!entityClassName.contains("tacz") ||
            (!entityClassName.contains("Bullet") && !entityClassName.contains("Projectile"))) {
            return originalDamage;
        }

        // Get current danger level and apply multiplier
        int dangerLevel = ApocalypseEventHandler.getCurrentDangerLevel();
        // The config value is a percentage per level: 10 at level 3 gives 1 + 0.1 × 3 = 1.3, so 10
        // damage becomes 13.
        float damageMultiplier = 1.0f + (config.taczGunDangerLevelDamageMultiplier / 100.0f) * dangerLevel;
        float newDamage = originalDamage * damageMultiplier;

        // Only log when damage actually changes
        if (dangerLevel > 0) {
            // Printed for every hit at positive levels, straight to standard output.
            System.out.println(String.format(
                "[CalverenApocalypse] TACZ gun damage modified: %.2f -> %.2f (Level: %d, Multiplier: %.2fx)",
                originalDamage,
                newDamage,
                dangerLevel,
                damageMultiplier
            ));
        }

        return newDamage;
    }
}
