// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_; // targetType
    protected final int f_26049_; // randomInterval: looks for a target every that many ticks
    private final Predicate<LivingEntity> selector;
    protected LivingEntity f_26050_; // target

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.f_26048_ = targetType;
        this.f_26049_ = interval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /** canUse(): every interval ticks, finds the nearest attackable entity of the class; true if there is one. */
    @Override
    public boolean m_8036_() {
        // Fixed every interval-th tick, unlike Minecraft's one-in-interval random chance per tick.
        if (f_26049_ > 0 && f_26135_.f_19797_ % f_26049_ != 0) {
            return false;
        }
        m_26073_();
        return f_26050_ != null;
    }

    /** findTarget(): nearest entity of the target class within follow range that passes the selector. */
    protected void m_26073_() {
        double range = m_7623_();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T candidate : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82400_(range))) {
            // Sight and reach are not checked here, unlike Minecraft.
            if (!canAttack(candidate) || (selector != null && !selector.test(candidate))) {
                continue;
            }
            double dist = f_26135_.m_20280_(candidate);
            if (dist <= range * range && dist < bestDist) {
                best = candidate;
                bestDist = dist;
            }
        }
        f_26050_ = best;
    }

    @Override
    public void m_8056_() { // start()
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
    }
}
