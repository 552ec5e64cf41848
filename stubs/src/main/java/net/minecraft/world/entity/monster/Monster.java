// Stand-in for Minecraft's Monster: a hostile mob with an attack damage attribute that spawns in the dark.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createMonsterAttributes(): mob attributes plus attack damage. */
    public static AttributeSupplier.Builder createAttributes() {
        return net.minecraft.world.entity.Mob.createAttributes().m_22266_(Attributes.f_22281_);
    }

    /** Monsters need darkness: the level's raw brightness at their position must be 0. */
    @Override
    public boolean checkSpawnRules(Level level) {
        return level.m_46803_(m_20183_()) == 0;
    }
}
