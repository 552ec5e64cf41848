// Stand-in for Minecraft's ClickType: the kinds of slot clicks the stand-in handles.
package net.minecraft.world.inventory;

/**
 * The game also has SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
 */
public enum ClickType {
    PICKUP, // plain click: pick up, place, merge or swap with the carried stack (button 1: half / one)
    QUICK_MOVE // shift-click: the menu's quickMoveStack
}
