package net.calveren.diexvapocalypse.mixin;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Undead Mobs Daylight Fix
 * Prevent undead mobs (zombies, skeletons, etc.) from burning in daylight
 */
@Mixin(Mob.class)
public class MobBurnMixin {

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void aiStep(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;

        // Only run on server side
        if (mob.m_9236_().m_5776_()) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();

        if (!config.enabled || !config.undeadNoBurnInDaylight) {
            return;
        }

        // Check if this is an undead mob
        String entityName = mob.m_6095_().m_20675_();
        // Matched by substring of the type's description id, so any modded type whose id contains
        // one of these words also counts, undead or not.
        boolean isUndead = entityName.contains("zombie") ||
                          entityName.contains("skeleton") ||
                          entityName.contains("phantom") ||
                          entityName.contains("drowned") ||
                          entityName.contains("husk") ||
                          entityName.contains("stray");

        if (!isUndead) {
            return;
        }

        // Check if it's daytime
        long dayTime = mob.m_9236_().m_46468_() % 24000L;
        boolean isDaytime = dayTime >= 0 && dayTime < 12000;

        if (!isDaytime) {
            return;
        }

        // Check if the mob should be burning
        int lightLevel = mob.m_9236_().m_46803_(mob.m_20183_());
        boolean canSeeSky = mob.m_9236_().m_45527_(mob.m_20183_());
    
        // Only mobs in bright open sky are extinguished; fire from other sources while in such
        // light is also cleared.
        if (lightLevel >= 12 && canSeeSky) {
            // Put out the fire
            mob.m_20095_(); // Clear fire
            // Clearing fire at the end of aiStep undoes ignition done earlier in the same step.
            mob.m_20254_(0); // Set remaining burn time to 0
        }
    }
}
