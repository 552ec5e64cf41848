// Stand-in for Brigadier's ArgumentCommandNode: a named argument of a command, parsed by its ArgumentType.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement,
                               SuggestionProvider<S> customSuggestions) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        T result = type.parse(reader);
        StringRange range = new StringRange(start, reader.getCursor());
        context.withArgument(name, new ParsedArgument<>(range, result));
        context.withNode(this, range);
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (customSuggestions != null) {
            // Brigadier returns the provider's future built on the caller's builder; here the
            // provider fills a separate builder, join() blocks, and only the texts are copied, so
            // provider ranges become this builder's start-to-end range.
            SuggestionsBuilder own = new SuggestionsBuilder(builder.getInput(), builder.getStart());
            customSuggestions.getSuggestions(context, own).join().getList().forEach(s -> builder.suggest(s.getText()));
        } else {
            type.listSuggestions(context, builder);
        }
    }
}
