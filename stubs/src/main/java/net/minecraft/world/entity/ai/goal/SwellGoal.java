// Stand-in for Minecraft's SwellGoal: a creeper swells while its target is close and stops when it gets away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;

public class SwellGoal extends Goal {
    private final Creeper creeper;

    public SwellGoal(Creeper creeper) {
        this.creeper = creeper;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    /** canUse(): already swelling, or the target is within 3 blocks. */
    @Override
    public boolean m_8036_() {
        LivingEntity target = creeper.m_5448_();
        return creeper.m_32310_() > 0 || (target != null && creeper.m_20280_(target) < 9.0);
    }

    @Override
    public void m_8041_() { // stop()
        creeper.m_32283_(-1);
    }

    /** tick(): swells towards the target while it is within 7 blocks, otherwise shrinks back. */
    @Override
    public void m_8037_() {
        LivingEntity target = creeper.m_5448_();
        // Unlike Minecraft, a target out of sight still swells the creeper.
        if (target == null || !target.m_6084_() || creeper.m_20280_(target) > 49.0) {
            creeper.m_32283_(-1);
        } else {
            creeper.m_32283_(1);
        }
    }
}
