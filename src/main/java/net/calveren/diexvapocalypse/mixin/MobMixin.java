package net.calveren.diexvapocalypse.mixin;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.ApocalypseDataManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public class MobMixin {

    /**
     * Register monster goals based on current level, once the constructor has registered the
     * mob's own goals: most mobs override registerGoals without calling the base one.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void registerGoals(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;

        // Only run on server side
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) {
            return;
        }

        // Check if game has started
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        if (!data.isGameStarted()) {
            return;
        }

        // Wall hack - relax ground navigation restrictions
        int wallHackLevel = config.monsterWallHackLevel;
        // -1 disables, 0 enables at every level, otherwise the global level must reach the
        // threshold; checked only once when goals are registered.
        if (wallHackLevel != -1) {
            int currentLevel = data.getGlobalMonsterLevel();
            boolean shouldEnableWallHack = (wallHackLevel == 0 || currentLevel >= wallHackLevel);

            if (shouldEnableWallHack && mob.m_21573_() instanceof GroundPathNavigation navigation) {
                // Applies only to ground navigators; flying or water mobs keep their own
                // navigation.
                navigation.m_26477_(true);
                navigation.m_148214_(true);
            }
        }

        // Target players within the follow range
        double followRange = config.monsterIgnoreFollowDistance ? 128.0 : 32.0;
        // Priority 5 is added on top of the mob's own goals, so a mob may end up with two
        // player-target goals.
        mob.f_21346_.m_25352_(5,
            new NearestAttackableTargetGoal<>(
                mob,
                Player.class,
                10, // intervalTicks
                true, // mustSee
                false, // mustReach
                entity -> {
                    // Custom predicate to extend follow range
                    return entity.m_20280_(mob) <= followRange * followRange;
                }
            )
        );
    }

    /**
     * Modify mob spawning parameters in constructor
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(CallbackInfo ci) {
        Mob mob = (Mob) (Object) this;

        // Only run on server side
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.enabled) {
            return;
        }

        // Check if game has started
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        if (!data.isGameStarted()) {
            return;
        }

        // Set follow range attribute
        if (mob.m_21051_(Attributes.f_22277_) != null) {
            // Must stay equal to the value used in registerGoals, else the attribute and the
            // target predicate disagree on range.
            double followRange = config.monsterIgnoreFollowDistance ? 128.0 : 32.0;
            mob.m_21051_(Attributes.f_22277_).m_22100_(followRange);
        }
    }
}
