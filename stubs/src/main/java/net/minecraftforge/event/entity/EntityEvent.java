// Stand-in for the library's EntityEvent: only what the mod reads or calls.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
