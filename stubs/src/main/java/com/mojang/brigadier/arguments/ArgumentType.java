// Stand-in for the library's ArgumentType: only what the mod reads or calls.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
