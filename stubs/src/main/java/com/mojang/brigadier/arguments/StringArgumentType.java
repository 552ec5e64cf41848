// Stand-in for the library's StringArgumentType: only what the mod reads or calls.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {
}
