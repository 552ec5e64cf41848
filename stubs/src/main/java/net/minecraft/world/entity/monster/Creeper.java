// Stand-in for Minecraft's Creeper: swells towards its target and explodes when the swell reaches 30.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.SwellGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int f_32270_; // swell
    private int f_32271_ = 30; // maxSwell
    private int f_32272_ = 3; // explosionRadius
    private int swellDir = -1;
    private boolean ignited;
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createAttributes().m_22268_(Attributes.f_22279_, 0.25);
    }

    @Override
    protected void m_8099_() { // registerGoals()
        f_21345_.m_25352_(2, new SwellGoal(this));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** tick(): while alive the swell moves by the swell direction; at the max swell the creeper explodes. */
    @Override
    public void m_8119_() {
        if (m_6084_()) {
            if (ignited) {
                m_32283_(1);
            }
            f_32270_ += m_32310_();
            if (f_32270_ < 0) {
                f_32270_ = 0;
            }
            if (f_32270_ >= f_32271_) {
                f_32270_ = f_32271_;
                m_32312_();
            }
        }
        super.m_8119_();
    }

    public int m_32310_() { // getSwellDir()
        return swellDir;
    }

    public void m_32283_(int dir) { // setSwellDir()
        this.swellDir = dir;
    }

    /** thunderHit(): a real lightning strike also charges the creeper. */
    @Override
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        super.m_8038_(level, bolt);
        powered = true;
    }

    /** explodeCreeper(): on the server, a mob explosion of radius 3 (6 when powered) at the creeper, which goes. */
    public void m_32312_() {
        if (!m_9236_().m_5776_()) {
            float radius = f_32272_ * (powered ? 2.0f : 1.0f);
            f_20890_ = true;
            m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), radius, false, Level.ExplosionInteraction.MOB);
            // No lingering cloud here, unlike Minecraft, which releases the creeper's potion
            // effects as it explodes.
            m_146870_();
        }
    }
}
