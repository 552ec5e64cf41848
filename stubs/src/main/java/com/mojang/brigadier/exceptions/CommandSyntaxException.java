// Stand-in for the library's CommandSyntaxException: only what the mod reads or calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
}
