// Stand-in for Minecraft's Explosion: breaks the blocks within its radius and hurts the entities near it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class Explosion {
    // Not final: ExplosionMixin shadows these three by these names.
    private Level f_46012_; // level
    private Entity f_46016_; // source
    private float f_46017_; // radius
    private final double f_46013_; // x
    private final double f_46014_; // y
    private final double f_46015_; // z
    private final boolean destroysBlocks;
    private final DamageSource damageSource;
    private final Set<BlockPos> toBlow = new LinkedHashSet<>();
    private final List<Entity> hit = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean destroysBlocks) {
        this.f_46012_ = level;
        this.f_46016_ = source;
        this.f_46017_ = radius;
        this.f_46013_ = x;
        this.f_46014_ = y;
        this.f_46015_ = z;
        this.destroysBlocks = destroysBlocks;
        this.damageSource = level.m_269111_().m_269093_(this);
    }

    /**
     * explode(): collects the blocks the blast reaches and hurts the living entities in range (no
     * exposure or knockback: impact falls off with distance alone).
     * The float locals are stored in this order, which ExplosionMixin (@ModifyVariable at STORE, ordinal 1)
     * depends on: ordinal 0 is f, the blast strength rolled for one block position; ordinal 1 is f2, the
     * damage radius (twice the radius), which the mixin scales. Both are declared first and live for the whole
     * method, each in a slot of its own; no other float local exists.
     */
    public void m_46061_() {
        float f = 0.0F;
        float f2;
        int r = (int) Math.ceil(f_46017_);
        int cx = (int) Math.floor(f_46013_);
        int cy = (int) Math.floor(f_46014_);
        int cz = (int) Math.floor(f_46015_);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Minecraft instead casts rays that lose strength to block resistance, while
                    // here each block position gets a fresh roll.
                    f = f_46017_ * (0.7F + f_46012_.f_46441_.m_188501_() * 0.6F);
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    if (distance <= f && !f_46012_.m_8055_(pos).m_60795_()) {
                        toBlow.add(pos);
                    }
                }
            }
        }
        f2 = f_46017_ * 2.0F;
        AABB area = new AABB(f_46013_ - f2 - 1.0, f_46014_ - f2 - 1.0, f_46015_ - f2 - 1.0,
                f_46013_ + f2 + 1.0, f_46014_ + f2 + 1.0, f_46015_ + f2 + 1.0);
        for (LivingEntity entity : f_46012_.m_45976_(LivingEntity.class, area)) {
            if (entity == f_46016_) {
                continue;
            }
            double distance = Math.sqrt(entity.m_20275_(f_46013_, f_46014_, f_46015_)) / f2;
            if (distance <= 1.0) {
                double impact = 1.0 - distance;
                entity.m_6469_(damageSource, (float) (int) ((impact * impact + impact) / 2.0 * 7.0 * f2 + 1.0));
                hit.add(entity);
            }
        }
    }

    // finalizeExplosion(spawnParticles): the collected blocks become air if this explosion breaks blocks.
    public void m_46075_(boolean spawnParticles) {
        // spawnParticles is ignored and broken blocks drop nothing, unlike Minecraft, which spawns
        // particles and drops the blocks' loot.
        if (destroysBlocks) {
            for (BlockPos pos : toBlow) {
                f_46012_.m_7471_(pos, false);
            }
        }
    }
}
