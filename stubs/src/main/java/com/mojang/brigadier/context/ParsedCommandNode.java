// Stand-in for Brigadier's ParsedCommandNode: a node that a command line went through, with its range.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public record ParsedCommandNode<S>(CommandNode<S> node, StringRange range) {
}
