package net.calveren.diexvapocalypse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.GameConsole;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game in this JVM (one game per test class: the surefire fork is not reused) in a new
 * game folder, and reads what it printed.
 */
public abstract class GameTest {
    protected static Main game;
    protected static Path gameDir;

    protected static void startGame(String... options) throws IOException {
        gameDir = Files.createTempDirectory("game");
        String[] args = new String[options.length + 2];
        args[0] = "--gameDir";
        args[1] = gameDir.toString();
        System.arraycopy(options, 0, args, 2, options.length);
        game = Main.start(args);
    }

    /** Runs the lines and returns what they printed. */
    protected static List<String> run(String... lines) {
        int before = GameConsole.lines().size();
        for (String line : lines) {
            game.run(line);
        }
        List<String> all = GameConsole.lines();
        return all.subList(before, all.size());
    }

    protected static boolean printed(List<String> output, String text) {
        return output.stream().anyMatch(line -> line.contains(text));
    }
}
