/*
 * Scales explosion damage for creepers. Each time Explosion.explode stores its float local of
 * ordinal 1, the stored value passes through modifyExplosionDamage, which multiplies it by the
 * creeper damage multiplier when the shadowed f_46016_ holds a Creeper.
 */
package net.calveren.diexvapocalypse.mixin;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Explosion Mixin
 * Modify explosion damage calculation
 */
@Mixin(Explosion.class)
public abstract class ExplosionMixin {

    @Shadow
    private Entity f_46016_;
    @Shadow
    private Level f_46012_;
    @Shadow
    private float f_46017_;

    /**
     * Modify explosion damage for Creepers
     */
    @ModifyVariable(
        method = "explode",
        at = @At(value = "STORE"),
        ordinal = 1
    )
    private float modifyExplosionDamage(float originalDamage) {
        // Config is read on every store, so a changed multiplier applies to the next explosion;
        // with a multiplier of 1.5 a stored 10.0 becomes 15.0.
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();

        if (!config.enabled || !config.creeperEnabled) {
            return originalDamage;
        }

        // Only modify if this is a Creeper explosion
        if (this.f_46016_ instanceof Creeper) {
            // Return modified damage
            return originalDamage * (float) config.creeperExplosionDamageMultiplier;
        }

        // instanceof is false for null, so an explosion with no entity keeps its value unchanged.
        return originalDamage;
    }
}
