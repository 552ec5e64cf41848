// Stand-in for Forge's MobSpawnEvent: spawn checks of a mob in a level.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class MobSpawnEvent extends EntityEvent {
    private final Level level;

    protected MobSpawnEvent(Mob mob, Level level) {
        super(mob);
        this.level = level;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    public Level getLevel() {
        return level;
    }

    /** Result ALLOW: the position passes, DENY: it fails, DEFAULT: the normal check decides. */
    public static class PositionCheck extends MobSpawnEvent {
        public PositionCheck(Mob mob, Level level) {
            super(mob, level);
        }
    }
}
