// Stand-in for Minecraft's PrimedTnt: falls, counts its fuse down and explodes through the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends net.minecraft.world.entity.Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(net.minecraft.world.entity.EntityType.f_20515_, level);
        // Unlike Minecraft, no random initial hop when primed.
        m_6034_(x, y, z);
        this.owner = owner;
    }

    public void m_32085_(int fuse) { // setFuse()
        this.fuse = fuse;
    }

    public LivingEntity m_19749_() { // getOwner()
        return owner;
    }

    /** tick(): falls (gravity 0.04), then the fuse counts down; at zero the TNT goes and explodes on the server. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        fallAndMove(0.04);
        fuse--;
        if (fuse <= 0) {
            m_146870_();
            if (!m_9236_().m_5776_()) {
                m_32103_();
            }
        } else {
            m_146867_();
        }
    }

    /** explode(): a TNT explosion of power 4 at the entity. */
    protected void m_32103_() {
        m_9236_().m_255391_(this, m_20185_(), m_20186_() + 0.06125, m_20189_(), 4.0f, false, Level.ExplosionInteraction.TNT);
    }
}
