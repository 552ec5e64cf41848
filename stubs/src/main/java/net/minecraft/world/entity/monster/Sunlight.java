// Stand-in helper for the undead's daylight check (vanilla's isSunBurnTick): day, open sky, no helmet.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

final class Sunlight {
    private Sunlight() {
    }

    static boolean burns(Mob mob) {
        Level level = mob.m_9236_();
        if (level.m_5776_() || !mob.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return false;
        }
        long time = level.m_46468_() % 24000L;
        return time >= 0 && time < 12000 && level.m_45527_(mob.m_20183_());
    }
}
