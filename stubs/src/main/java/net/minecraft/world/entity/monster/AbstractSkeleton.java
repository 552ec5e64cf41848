// Stand-in for Minecraft's AbstractSkeleton: targets players, burns in daylight without a helmet.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    protected void m_8099_() { // registerGoals()
        // Players only; Minecraft also targets iron golems and turtles.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Whether daylight sets this skeleton on fire (wither skeletons are fire immune). */
    @Override
    protected boolean burnsInDaylight() {
        return true;
    }
}
