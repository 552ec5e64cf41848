package net.calveren.diexvapocalypse.entity;

import java.util.ArrayList;
import java.util.List;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * TNT that falls and explodes on impact.
 */
public class AirstrikeTnt extends PrimedTnt {
    
    /**
     * Only the constructor sets it; the explosion itself uses the configured power instead, so
     * changing this value alone has no effect on blast size.
     */
    private final float explosionPower;
    private final int dangerLevel;
    private boolean hasExploded = false;
    
    // Global explosion limiter - tracks all airstrike explosions in progress
    private static int activeExplosions = 0;
    /**
     * Shared by every airstrike in the JVM; a detonation beyond this count reverts to a one-tick
     * fuse instead of the manual blast.
     */
    private static final int MAX_CONCURRENT_EXPLOSIONS = 5; // Very strict - max 5 TNT explosions at once
    
    public AirstrikeTnt(Level level, double x, double y, double z, float explosionPower, int dangerLevel) {
        super(EntityType.f_20515_, level);
        this.m_6034_(x, y, z);
        this.explosionPower = explosionPower;
        this.dangerLevel = dangerLevel;
        
        // Set a very long fuse - we manually detonate on landing
        this.m_32085_(Integer.MAX_VALUE);
    }
    
    @Override
    public void m_8119_() {
        // Don't tick if already exploded
        if (hasExploded) {
            // After detonation the entity may still tick until removal, or while waiting on the
            // one-tick fallback fuse; skipping keeps it from moving or re-triggering.
            return;
        }
        
        // Apply gravity
        this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        
        // Check if we've hit the ground
        BlockPos pos = this.m_20183_();
        BlockPos below = pos.m_7495_();
        // Either a solid block underneath or a non-air block at the entity's own position counts
        // as impact, so landing inside a block still detonates.
        boolean hitGround = !this.m_9236_().m_8055_(below).m_60795_() || !this.m_9236_().m_8055_(pos).m_60795_();
        
        if (hitGround) {
            this.m_32103_();
        }
        
        // Check the blocks the entity is inside
        this.m_146867_();
    }
    
    @Override
    protected void m_32103_() {
        // Guards against a second detonation from later ticks or the fuse path.
        if (this.hasExploded) {
            return; // Prevent double explosion
        }
        // Set before the limiter check, so an entity turned back by the limiter never runs the
        // manual blast again.
        this.hasExploded = true;
        
        Level level = this.m_9236_();
        double x = this.m_20185_();
        double y = this.m_20186_();
        double z = this.m_20189_();
        
        // Global explosion limiter - if too many explosions are active, fall back to a short fuse
        if (activeExplosions >= MAX_CONCURRENT_EXPLOSIONS) {
            // Hands off to the normal primed-TNT fuse; the entity is not removed here and stays
            // until that fuse runs.
            this.m_32085_(1);
            return;
        }
        
        // The counter only lives for this synchronous call, so it limits nesting within one call
        // chain rather than explosions over time.
        activeExplosions++;
        
        try {
            ApocalypseConfig config = ApocalypseConfigManager.getConfig();
            
            // Single explosion at impact point with configured power
            // Use full configured explosion power for kills, with block destruction as config chooses
            float power = config.airstrikeExplosionPower;
            Level.ExplosionInteraction interaction = config.airstrikeDestroysBlocks ? 
                Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE;
            
            // A null source means the blast is attributed to no entity.
            level.m_255391_(null, x, y, z, power, false, interaction);
            
            // Direct damage calculation for reliable entity kills
            // Scales with the danger level from config
            List<LivingEntity> affectedEntities = new ArrayList<>();
            // Kill radius scales with the explosion power
            float killRadius = power * 3.0f;
            // Example: multiplier setting 50 and danger level 3 give 1 + 0.5 * 3 = 2.5x damage.
            float damageMultiplier = 1.0f + (config.airstrikeDangerLevelDamageMultiplier / 100.0f) * dangerLevel;
            
            // The box is grown by killRadius, so with power 4 it reaches 12 blocks on each axis
            // before the sphere test below.
            for (LivingEntity entity : level.m_45976_(LivingEntity.class, 
                    this.m_20191_().m_82400_(killRadius))) {
                
                // Skip creative mode players
                if (entity instanceof Player player && player.m_7500_()) {
                    continue;
                }
                
                // This is the squared distance, hence the comparison against killRadius squared.
                double distanceSqr = entity.m_20275_(x, y, z);
                if (distanceSqr <= killRadius * killRadius) {
                    // Apply configured instant kill or damage
                    if (config.airstrikeInstantKill) {
                        // Instant kill - set health to zero
                        entity.m_21153_(0.0f);
                        affectedEntities.add(entity);
                    } else {
                        // Use the configured base damage scaled by the danger level
                        float finalDamage = config.airstrikeDamage * damageMultiplier;
                        // Generic damage after the explosion already hit, so entities near the
                        // centre are damaged twice.
                        entity.m_6469_(level.m_269111_().m_269093_(null), finalDamage);
                        affectedEntities.add(entity);
                    }
                }
            }
            
            System.out.println("[CalverenApocalypse] Airstrike explosion at (" 
                + String.format("%.1f", x) + ", " 
                + String.format("%.1f", y) + ", " 
                + String.format("%.1f", z) + ") - Affected " 
                + affectedEntities.size() + " entities, "
                + "Damage multiplier: " + String.format("%.2f", damageMultiplier) + "x");
                
        } finally {
            // Always decrement counter when done
            activeExplosions--;
        }
        
        // Remove the entity (we've already handled the explosion manually)
        this.m_146870_();
    }
    
    /**
     * Left empty so blocks the falling entity sits in have no effect on it.
     */
    @Override
    protected void m_6763_(BlockState blockState) {
        // Ignore effects of blocks the entity is inside
    }
}
