// Stand-in for Minecraft's TargetGoal: keeps a mob's target while it is alive and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee (no line-of-sight checks in the stand-in)
    private final boolean mustReach;
    protected LivingEntity f_26137_; // targetMob

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    /** getFollowDistance(): the mob's follow range attribute (16 if it has none). */
    protected double m_7623_() {
        AttributeInstance range = f_26135_.m_21051_(Attributes.f_22277_);
        return range == null ? 16.0 : range.m_22135_();
    }

    /** Whether the entity may be targeted at all: alive, not the mob itself, not a creative player. */
    protected boolean canAttack(LivingEntity entity) {
        return entity != null && entity != f_26135_ && entity.m_6084_()
                && !(entity instanceof Player player && player.m_7500_());
    }

    @Override
    public boolean m_8045_() { // canContinueToUse()
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) {
            target = f_26137_;
        }
        if (!canAttack(target)) {
            return false;
        }
        // Unlike Minecraft, a mustSee goal does not drop a target that stays out of sight.
        double range = m_7623_();
        if (f_26135_.m_20280_(target) > range * range) {
            return false;
        }
        f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8041_() { // stop()
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
