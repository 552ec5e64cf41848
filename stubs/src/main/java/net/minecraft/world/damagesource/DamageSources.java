// Stand-in for Minecraft's DamageSources: the factory of damage sources a level hands out (level.m_269111_()).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    public DamageSource m_269093_(Explosion explosion) { // explosion(Explosion); the mod passes null
        // Ignores the explosion's source entities.
        return new DamageSource("explosion", null, null);
    }

    public DamageSource m_269075_(Player player) { // playerAttack()
        return new DamageSource("player", player, player);
    }
}
