// Stand-in for Minecraft's Language: the en_us table merged from every assets/<namespace>/lang/en_us.json found.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

/**
 * The game's default table, used when no client language is loaded, comes from
 * assets/minecraft/lang/en_us.json alone; this one gathers en_us.json from every namespace it
 * finds on the class path and class loaders.
 */
public class Language {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> table = new HashMap<>();
    private final Set<String> scannedRoots = new HashSet<>();

    /**
     * The table; loaded on first use from every class path entry (java.class.path, with the Class-Path of
     * manifest-only jars followed) and from the roots that this class's class loader can see.
     */
    public static synchronized Language getInstance() {
        // Filled lazily on the first call here; the game loads its default instance when the class
        // initializes.
        if (instance == null) {
            instance = new Language();
            instance.loadClassPath();
            instance.loadFrom(Language.class.getClassLoader());
            instance.loadFrom(Thread.currentThread().getContextClassLoader());
        }
        return instance;
    }

    /** Adds the translations of every root that this class loader can see (e.g. a test's or a mod's loader). */
    public static synchronized void load(ClassLoader loader) {
        getInstance().loadFrom(loader);
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }

    private void loadClassPath() {
        String cp = System.getProperty("java.class.path", "");
        for (String entry : cp.split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                scanRoot(new File(entry));
            }
        }
    }

    private void loadFrom(ClassLoader loader) {
        if (loader == null) {
            return;
        }
        if (loader instanceof URLClassLoader urls) {
            for (URL url : urls.getURLs()) {
                if ("file".equals(url.getProtocol())) {
                    scanRoot(toFile(url));
                }
            }
        }
        // Any root that holds one of these is a candidate; its assets are then scanned.
        for (String marker : new String[] {"assets", "META-INF/mods.toml", "pack.mcmeta"}) {
            try {
                Enumeration<URL> found = loader.getResources(marker);
                while (found.hasMoreElements()) {
                    URL url = found.nextElement();
                    if ("jar".equals(url.getProtocol())) {
                        scanRoot(toFile(((JarURLConnection) url.openConnection()).getJarFileURL()));
                    } else if ("file".equals(url.getProtocol())) {
                        File file = toFile(url);
                        for (int i = marker.split("/").length; i > 0 && file != null; i--) {
                            file = file.getParentFile();
                        }
                        if (file != null) {
                            scanRoot(file);
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.warn("Could not look for {} in {}", marker, loader, e);
            }
        }
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }

    private void scanRoot(File root) {
        File canonical;
        try {
            canonical = root.getCanonicalFile();
        } catch (IOException e) {
            canonical = root.getAbsoluteFile();
        }
        if (!scannedRoots.add(canonical.getPath())) {
            return;
        }
        if (canonical.isDirectory()) {
            File[] namespaces = new File(canonical, "assets").listFiles(File::isDirectory);
            if (namespaces != null) {
                for (File ns : namespaces) {
                    File lang = new File(ns, "lang/en_us.json");
                    if (lang.isFile()) {
                        try (InputStream in = Files.newInputStream(lang.toPath())) {
                            loadJson(in, lang.getPath());
                        } catch (IOException e) {
                            LOGGER.warn("Could not read {}", lang, e);
                        }
                    }
                }
            }
        } else if (canonical.isFile() && canonical.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(canonical)) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (LANG_ENTRY.matcher(entry.getName()).matches()) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            loadJson(in, canonical + "!" + entry.getName());
                        }
                    }
                }
                // A manifest-only jar (as test runners use) lists the real class path in its manifest.
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                if (classPath != null) {
                    for (String ref : classPath.trim().split("\\s+")) {
                        if (!ref.isEmpty()) {
                            try {
                                scanRoot(toFile(new URL(canonical.toURI().toURL(), ref)));
                            } catch (IOException e) {
                                LOGGER.warn("Bad Class-Path entry {} in {}", ref, canonical);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                LOGGER.warn("Could not read {}", canonical, e);
            }
        }
    }

    private void loadJson(InputStream in, String where) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                // Non-string values are skipped here one by one; the game rejects them with a JSON
                // syntax error, which drops the whole file.
                if (e.getValue().isJsonPrimitive()) {
                    // Stored as written; the game turns %d and %f placeholders into %s when it
                    // loads a file.
                    table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not load translations from {}", where, e);
        }
    }
}
