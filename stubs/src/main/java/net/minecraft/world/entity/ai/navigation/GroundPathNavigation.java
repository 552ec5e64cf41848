// Stand-in for Minecraft's GroundPathNavigation: the door flags a walking mob's path finder would honour.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;
    private boolean canPassDoors = true;

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /**
     * Only stored; no path finder reads it.
     */
    public void m_26477_(boolean canOpenDoors) { // setCanOpenDoors()
        this.canOpenDoors = canOpenDoors;
    }

    public void m_148214_(boolean canPassDoors) { // setCanPassDoors()
        this.canPassDoors = canPassDoors;
    }

    public boolean canOpenDoors() {
        return canOpenDoors;
    }

    public boolean canPassDoors() {
        return canPassDoors;
    }
}
