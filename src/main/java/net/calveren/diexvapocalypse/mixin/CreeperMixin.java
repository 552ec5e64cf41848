package net.calveren.diexvapocalypse.mixin;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.ApocalypseDataManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
public abstract class CreeperMixin {

    @Shadow
    private int f_32270_;  // swell

    @Shadow
    public abstract void m_32312_();  // explodeCreeper

    /**
     * Modify Creeper attributes in constructor
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(EntityType<? extends Creeper> entityType, Level level, CallbackInfo ci) {
        Creeper creeper = (Creeper) (Object) this;

        // Mixin constructors also run on the client, so only server worlds get the speed change;
        // the client copy keeps vanilla values.
        if (!(creeper.m_9236_() instanceof ServerLevel)) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled || !config.creeperEnabled) {
            return;
        }

        // Set attributes
        if (creeper.m_21051_(Attributes.f_22279_) != null) {
            // The multiplier is applied to this fixed value, not to the current base, so repeated
            // construction never compounds: a multiplier of 2.0 gives 0.5.
            double baseSpeed = 0.25; // Default Creeper speed
            creeper.m_21051_(Attributes.f_22279_).m_22100_(baseSpeed * config.creeperSpeedMultiplier);
        }
        // Note: Creeper doesn't have ATTACK_DAMAGE attribute
        // Creeper explosion damage is controlled by ExplosionMixin
    }

    /**
     * Modify Creeper behavior in tick
     */
    @Inject(method = "tick", at = @At(value = "HEAD"))
    private void tick(CallbackInfo ci) {
        Creeper creeper = (Creeper) (Object) this;

        if (!(creeper.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled || !config.creeperEnabled) {
            return;
        }

        // Obstacle detonation - run before entity AI
        if (config.creeperObstacleDetonation) {
            // The global monster level is read per tick from the world's saved data, so raising it
            // affects creepers already alive.
            ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
            int currentLevel = data.getGlobalMonsterLevel();

            if (currentLevel >= config.creeperObstacleDetonationLevel) {
                // Only check for obstacles if there's a target
                if (creeper.m_5448_() != null) {
                    BlockPos pos = creeper.m_20183_();
                    // Only the block at foot height one step in the facing direction is checked; a
                    // wall starting one block up is not seen.
                    BlockPos frontPos = pos.m_121945_(creeper.m_6350_());

                    // Check if there's a solid block in front
                    BlockState frontBlock = creeper.m_9236_().m_8055_(frontPos);
                    // Air and non-full blocks such as slabs or fences do not count as obstacles;
                    // the block must be non-air and solid-rendering.
                    if (!frontBlock.m_60795_() && frontBlock.m_60815_()) {
                        // Frontal obstacle detected - check cooldown before detonating
                        if (!creeper.getPersistentData().m_128441_("creeper_obstacle_cooldown") ||
                            creeper.getPersistentData().m_128451_("creeper_obstacle_cooldown") <= 0) {

                            // Trigger explosion
                            creeper.m_32312_();

                            // Set cooldown (20 ticks = 1 second)
                            creeper.getPersistentData().m_128405_("creeper_obstacle_cooldown", 20);
                        }
                    }

                    // Reduce cooldown
                    if (creeper.getPersistentData().m_128441_("creeper_obstacle_cooldown")) {
                        // The countdown only advances while the creeper has a target, so a creeper
                        // that loses its target keeps its remaining cooldown.
                        int cooldown = creeper.getPersistentData().m_128451_("creeper_obstacle_cooldown");
                        if (cooldown > 0) {
                            // Stops at zero, so the stored value never goes negative and the check
                            // above fires again once it reaches 0.
                            creeper.getPersistentData().m_128405_("creeper_obstacle_cooldown", cooldown - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Modify Creeper behavior in tick TAIL (after entity AI)
     */
    @Inject(method = "tick", at = @At(value = "TAIL"))
    private void onTickTail(CallbackInfo ci) {
        Creeper creeper = (Creeper) (Object) this;

        if (!(creeper.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        // The no-gravity flag is saved with the creeper: once the option or the mod is off, a
        // creeper that this option lifted gets its gravity back.
        if (!(config.enabled && config.creeperEnabled && config.creeperIgnoreGravity)
                && creeper.getPersistentData().m_128471_("apocalypse_no_gravity")) {
            creeper.m_20242_(false);
            creeper.getPersistentData().m_128473_("apocalypse_no_gravity");
        }
        if (!config.enabled || !config.creeperEnabled) {
            return;
        }

        // Ignore gravity - stop vertical drift while idle in the air
        if (config.creeperIgnoreGravity) {
            // Only control Y axis, allow horizontal movement when chasing targets
            creeper.m_20242_(true); // setNoGravity(true) for Creeper
            creeper.getPersistentData().m_128379_("apocalypse_no_gravity", true);
            // Gravity is turned off every tick even with a target; vertical speed is zeroed only
            // when idle and airborne, so a chasing creeper in the air keeps its vertical velocity.
            if (creeper.m_5448_() == null && !creeper.m_20096_()) {
                creeper.m_20334_(
                    creeper.m_20184_().f_82479_,  // X velocity (allow horizontal movement)
                    0.0,   // Y velocity - force to 0 to stop floating up/down
                    creeper.m_20184_().f_82481_   // Z velocity (allow horizontal movement)
                );
            }
        }

        // Instant explode if level reached
        if (config.creeperInstantExplode) {
            ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
            int currentLevel = data.getGlobalMonsterLevel();

            if (currentLevel >= config.creeperInstantExplodeLevel) {
                // Check if creeper is ignited (swell > 0)
                // Only modify if already ignited
                if (this.f_32270_ > 0) {
                    // Runs after the entity's own tick, so the next tick's increment brings the
                    // value near the fuse limit and the explosion follows within a tick or two.
                    this.f_32270_ = 29; // Skip most of the fuse
                }
            }
        }
    }
}
