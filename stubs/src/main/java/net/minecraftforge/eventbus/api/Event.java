// Stand-in for the library's Event: only what the mod reads or calls.
package net.minecraftforge.eventbus.api;

public class Event {
}
