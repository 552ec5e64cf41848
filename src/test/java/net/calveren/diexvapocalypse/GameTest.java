package net.calveren.diexvapocalypse;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
        // Each call makes a new folder, so no world carries over.
        gameDir = Files.createTempDirectory("game");
        // The folder goes first, then any extra options.
        String[] args = new String[options.length + 2];
        args[0] = "--gameDir";
        args[1] = gameDir.toString();
        System.arraycopy(options, 0, args, 2, options.length);
        game = Main.start(args);
    }

    /** Runs the lines and returns what they printed. */
    protected static List<String> run(String... lines) {
        // Only the lines printed after this point are returned.
        int before = GameConsole.lines().size();
        for (String line : lines) {
            game.run(line);
        }
        List<String> all = GameConsole.lines();
        return all.subList(before, all.size());
    }

    protected static boolean printed(List<String> output, String text) {
        // A substring match: any line that contains the text counts.
        return output.stream().anyMatch(line -> line.contains(text));
    }

    /**
     * Plays the stand-in game as a program of its own (the mod keeps static state, so a restart needs a new JVM)
     * in a game folder, with these lines typed; returns all it printed.
     */
    protected static String playInNewProcess(Path dir, String... lines) throws Exception {
        // The same Java runtime as this JVM.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // The same java agent (the stand-in's Mixin) as this JVM.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent"))
                .forEach(command::add);
        // The same classpath, so the child runs the same classes.
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", dir.toString()));
        // stderr is merged into stdout, so errors appear in the returned text.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing stdin after the last line marks the end of the input.
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // The output is read to its end before waiting, so a full output pipe cannot stall the
        // child.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails the test if the game has not ended 60 s after its output closed.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("The game did not end");
        }
        return output;
    }
}
