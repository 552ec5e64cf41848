// Stand-in for the library's IntegerArgumentType: only what the mod reads or calls.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType implements ArgumentType<Integer> {
}
