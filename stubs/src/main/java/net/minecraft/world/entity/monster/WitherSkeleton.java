// Stand-in for Minecraft's WitherSkeleton: a skeleton that does not burn.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends AbstractSkeleton {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean burnsInDaylight() {
        return false;
    }

    @Override
    public void m_20254_(int seconds) { // setSecondsOnFire(): fire immune
    }
}
