// Stand-in for Minecraft's LightningBolt: strikes the entities around it once (unless visual only), then goes.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void m_20874_(boolean visualOnly) { // setVisualOnly()
        this.visualOnly = visualOnly;
    }

    /** tick(): on its first tick a real bolt hits every entity within 3 blocks; the bolt is gone after 3 ticks. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // No fire is placed here, unlike Minecraft's bolt.
        if (f_19797_ == 1 && !visualOnly && m_9236_() instanceof ServerLevel level) {
            for (Entity entity : level.m_45976_(Entity.class, m_20191_().m_82400_(3.0))) {
                if (entity != this && !entity.m_213877_()) {
                    entity.m_8038_(level, this);
                }
            }
        }
        if (f_19797_ >= 3) {
            m_146870_();
        }
    }
}
