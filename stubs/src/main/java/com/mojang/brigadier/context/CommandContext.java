// Stand-in for the library's CommandContext: only what the mod reads or calls.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
