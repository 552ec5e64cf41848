// Stand-in for Minecraft's Ghast: only what the mod reads or calls, with vanilla-like attributes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Ghast extends net.minecraft.world.entity.FlyingMob {
    public Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return net.minecraft.world.entity.Mob.createAttributes().m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22277_, 100.0);
    }

    @Override
    protected void m_8099_() { // registerGoals()
        // Minecraft limits this target to players within 4 blocks vertically, but this stub
        // targets any player in follow range.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
