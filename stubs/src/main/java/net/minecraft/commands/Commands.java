// Stand-in for Minecraft's Commands: only what the mod reads or calls.
package net.minecraft.commands;

public class Commands {
}
