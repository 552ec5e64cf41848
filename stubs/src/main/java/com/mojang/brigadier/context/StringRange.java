// Stand-in for Brigadier's StringRange: a start and end index into the command line.
package com.mojang.brigadier.context;

public record StringRange(int start, int end) {
    public boolean isEmpty() {
        return start == end;
    }
}
