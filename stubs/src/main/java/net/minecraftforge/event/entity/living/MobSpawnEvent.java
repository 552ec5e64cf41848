// Stand-in for the library's MobSpawnEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity.living;

public abstract class MobSpawnEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class PositionCheck extends MobSpawnEvent {
    }
}
