// Stand-in for the library's CommandDispatcher: only what the mod reads or calls.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
