// Stand-in for Minecraft's Monster: a hostile mob with an attack damage attribute that spawns in the dark.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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

    /** Whether daylight sets this monster on fire: the undead that burn say so. */
    protected boolean burnsInDaylight() {
        return false;
    }

    /** aiStep(): in daylight (vanilla's isSunBurnTick: day, open sky, no helmet) a sun-sensitive monster catches fire. */
    @Override
    public void m_8107_() {
        if (m_6084_() && burnsInDaylight() && !m_9236_().m_5776_() && m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            long time = m_9236_().m_46468_() % 24000L;
            // Unlike Minecraft, rain, water and brightness do not prevent burning here.
            if (time >= 0 && time < 12000 && m_9236_().m_45527_(m_20183_())) {
                m_20254_(8);
            }
        }
        super.m_8107_();
    }
}
