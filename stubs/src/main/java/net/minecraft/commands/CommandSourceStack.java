// Stand-in for Minecraft's CommandSourceStack: only what the mod reads or calls.
package net.minecraft.commands;

public class CommandSourceStack {
}
