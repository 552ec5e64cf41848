// Stand-in for the library's EntityJoinLevelEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends EntityEvent {
}
