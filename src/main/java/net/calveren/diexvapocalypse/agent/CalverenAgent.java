package net.calveren.diexvapocalypse.agent;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import net.calveren.diexvapocalypse.client.ModLoadingLogPanel;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * CalverenApocalypse - Agent
 *
 * Started once by EarlyAgentLoaderPlugin.onLoad, before AutoConfig is registered: opens the mod's
 * log console unless the saved config turns showLogWindow off.
 */
public class CalverenAgent {

    private static final Logger LOGGER = LogManager.getLogger("CalverenApocalypse/Agent");

    public static void start() {
        if (!isLogWindowEnabled()) {
            LOGGER.info("[CalverenAgent] showLogWindow is off, log window not opened");
            return;
        }
        // Log capture stays off: GlobalLogCapture is not started here.
        ModLoadingLogPanel.open();
        LOGGER.info("[CalverenAgent] Log window opened");
    }

    /**
     * Reads showLogWindow from the saved config file; true when there is no file or no such value.
     */
    private static boolean isLogWindowEnabled() {
        // The file is read directly because, per the class comment, this runs before AutoConfig is
        // registered.
        Path configFile = FMLPaths.CONFIGDIR.get().resolve("diexvapocalypse.json5");
        if (!Files.exists(configFile)) {
            return true;
        }
        try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
            JsonReader jsonReader = new JsonReader(reader);
            // Lenient mode accepts the JSON5-style unquoted keys the file may hold; a strict
            // reader rejects them.
            jsonReader.setLenient(true);
            JsonElement root = JsonParser.parseReader(jsonReader);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                if (object.has("showLogWindow")) {
                    // A value that cannot be read as a boolean throws, and the catch below then
                    // leaves the window on.
                    return object.get("showLogWindow").getAsBoolean();
                }
            }
        } catch (Exception e) {
            // Any read or parse failure only logs, and the window still opens.
            LOGGER.warn("[CalverenAgent] Could not read {}: {}", configFile, e.getMessage());
        }
        // Also reached when the root is not an object or has no showLogWindow.
        return true;
    }
}
