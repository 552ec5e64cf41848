// The stand-in game's one output sink: every line the player sees (chat, action bar, sounds, screens, frames).
package net.minecraft.client.main;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public final class GameConsole {
    private static final List<String> LINES = new ArrayList<>();
    private static PrintStream out = System.out;

    private GameConsole() {
    }

    public static synchronized void line(String text) {
        LINES.add(text);
        out.println(text);
    }

    /** Everything printed so far, in order (tests read it). */
    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void setOut(PrintStream stream) {
        out = stream;
    }
}
