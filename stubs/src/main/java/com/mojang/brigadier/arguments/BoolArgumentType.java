// Stand-in for the library's BoolArgumentType: only what the mod reads or calls.
package com.mojang.brigadier.arguments;

public class BoolArgumentType implements ArgumentType<Boolean> {
}
