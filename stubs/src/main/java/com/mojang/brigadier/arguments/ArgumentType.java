// Stand-in for Brigadier's ArgumentType: parses one argument from the command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    /** Adds the completions this type knows of; none by default. */
    default <S> void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
    }
}
