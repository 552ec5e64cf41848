// Stand-in for the library's ItemStackHandler: only what the mod reads or calls.
package net.minecraftforge.items;

public class ItemStackHandler {
}
