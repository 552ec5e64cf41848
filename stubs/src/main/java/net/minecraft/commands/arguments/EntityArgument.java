// Stand-in for Minecraft's EntityArgument: only what the mod reads or calls.
package net.minecraft.commands.arguments;

public class EntityArgument implements com.mojang.brigadier.arguments.ArgumentType<Object> {
}
