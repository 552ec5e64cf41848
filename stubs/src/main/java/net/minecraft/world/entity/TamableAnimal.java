// Stand-in for Minecraft's TamableAnimal: an animal that may have an owner (by UUID).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public UUID m_21805_() { // getOwnerUUID()
        return ownerUUID;
    }

    public void m_21816_(UUID ownerUUID) { // setOwnerUUID()
        this.ownerUUID = ownerUUID;
    }
}
