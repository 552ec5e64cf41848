// Stand-in for Minecraft's ZombifiedPiglin: a zombie that does not burn and does not target players by itself.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.createAttributes().m_22268_(Attributes.f_22281_, 5.0);
    }

    /**
     * Unlike Minecraft, never turns angry, even when hit.
     */
    @Override
    protected void m_8099_() { // registerGoals(): neutral, no player target goal
    }

    @Override
    protected boolean burnsInDaylight() {
        return false;
    }
}
