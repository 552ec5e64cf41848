// Stand-in for Brigadier's Suggestions: the completions offered for one position of the input.
package com.mojang.brigadier.suggestion;

import java.util.List;

public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) {
        this.suggestions = List.copyOf(suggestions);
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    @Override
    public String toString() {
        return suggestions.toString();
    }
}
