// Stand-in for Minecraft's client entry point: the stand-in game that loads the mods as Forge does and plays from the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.transformer.MixinTransformer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The stand-in game. Start options: --username NAME (default Player), --gameDir DIR (default the working
 * directory), --mods a,b (mod ids loaded only when asked for, such as tacz). Then one action per input line.
 */
public class Main {
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** Mod ids whose mods.toml sits in the stand-in itself: loaded only when a start option names them. */
    private static final List<String> OPTIONAL_MODS = List.of("tacz");

    private final List<ModContainer> mods = new ArrayList<>();
    private final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft minecraft;
    private double mouseX;
    private double mouseY;
    private boolean running = true;
    private int particlesShown;

    public static void main(String[] args) throws IOException {
        Main game = start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (game.running && (line = in.readLine()) != null) {
            game.run(line);
        }
        if (game.running) {
            game.run("quit");
        }
        // As the game does on quitting: the mods' windows (the log console) would keep the JVM alive.
        System.exit(0);
    }

    /** Loads the mods, starts the single-player server and logs the player in. */
    public static Main start(String... args) {
        String name = "Player";
        Path gameDir = Paths.get("");
        List<String> wanted = new ArrayList<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--username" -> name = args[i + 1];
                case "--gameDir" -> gameDir = Paths.get(args[i + 1]);
                case "--mods" -> wanted.addAll(List.of(args[i + 1].split(",")));
                // An unrecognized option stops the start with an exception, unlike the game's own
                // launcher parser, which lets unrecognized options through.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        return new Main(name, gameDir.toAbsolutePath(), wanted);
    }

    private Main(String name, Path gameDir, List<String> wanted) {
        FMLPaths.setGameDir(gameDir);
        try {
            MixinTransformer.loadPlugins(Main.class.getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Loading the mixin config plugins failed", e);
        }
        minecraft = new Minecraft(name); // the client exists before the mods' client setup, as in the game
        loadMods(wanted);

        server = new MinecraftServer(gameDir.resolve("saves").resolve("world").toFile(), 0L);
        level = server.m_129783_();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));

        player = new ServerPlayer(server, level, name);
        player.hasClient = true;
        player.m_6034_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        ClientLevel clientLevel = new ClientLevel(level);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, player);
        minecraft.f_91073_ = clientLevel;
        minecraft.f_91074_ = localPlayer;
        minecraft.f_91075_ = localPlayer;
        minecraft.setSingleplayerServer(server);
        minecraft.setConnection(new ClientPacketListener(player.f_8906_.f_9742_));
        logIn(player);
    }

    // ---- loading the mods ----

    private void loadMods(List<String> wanted) {
        try {
            Enumeration<URL> tomls = Main.class.getClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                Map<String, String> info = readModsToml(toml);
                String modId = info.get("modId");
                if (OPTIONAL_MODS.contains(modId) && !wanted.contains(modId)) {
                    continue;
                }
                ModContainer container = new ModContainer(modId, info.getOrDefault("displayName", modId),
                        info.getOrDefault("version", "1.0"));
                ModList.get().addMod(container);
                mods.add(container);
                List<ClassInfo> classes = scanClasses(toml);
                ModLoadingContext.get().setActiveContainer(container);
                for (ClassInfo info2 : classes) {
                    if (modId.equals(info2.modValue)) {
                        Class.forName(info2.name).getConstructor().newInstance();
                    }
                }
                ModLoadingContext.get().setActiveContainer(null);
                for (ClassInfo info2 : classes) {
                    if (info2.subscriber && info2.clientSide && modId.equals(info2.subscriberModId)) {
                        Class<?> cls = Class.forName(info2.name);
                        (info2.modBus ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(cls);
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
        for (ModContainer container : mods) {
            for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
                container.acceptEvent(new RegisterEvent(registry));
            }
        }
        for (ModContainer container : mods) {
            container.acceptEvent(new FMLCommonSetupEvent());
        }
        for (ModContainer container : mods) {
            container.acceptEvent(new FMLClientSetupEvent());
            RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
            container.acceptEvent(event);
            overlays.putAll(event.getOverlays());
        }
    }

    /** The first [[mods]] entry's plain key="value" lines. */
    private static Map<String, String> readModsToml(URL toml) throws IOException {
        Map<String, String> info = new LinkedHashMap<>();
        boolean inMods = false;
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                if (line.startsWith("[")) {
                    if (inMods && !info.isEmpty()) {
                        break;
                    }
                    inMods = line.equals("[[mods]]");
                } else if (inMods && line.matches("\\w+\\s*=\\s*\".*\"")) {
                    String key = line.substring(0, line.indexOf('=')).trim();
                    info.putIfAbsent(key, line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
                }
            }
        }
        return info;
    }

    private static final class ClassInfo {
        String name;
        String modValue;
        boolean subscriber;
        String subscriberModId = "";
        boolean modBus;
        boolean clientSide = true;
    }

    /** Reads the class files beside a mods.toml (its folder or jar) for @Mod and @Mod.EventBusSubscriber. */
    private static List<ClassInfo> scanClasses(URL toml) throws IOException, URISyntaxException {
        List<ClassInfo> found = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            readClass(in.readAllBytes(), found);
                        }
                    }
                }
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    readClass(Files.readAllBytes(file), found);
                }
            }
        }
        return found;
    }

    private static void readClass(byte[] bytes, List<ClassInfo> found) {
        ClassInfo info = new ClassInfo();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                info.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                boolean mod = descriptor.equals(MOD_ANNOTATION);
                boolean subscriber = descriptor.equals(SUBSCRIBER_ANNOTATION);
                if (!mod && !subscriber) {
                    return null;
                }
                info.subscriber |= subscriber;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (mod && key.equals("value")) {
                            info.modValue = (String) value;
                        } else if (subscriber && key.equals("modid")) {
                            info.subscriberModId = (String) value;
                        }
                    }

                    @Override
                    public void visitEnum(String key, String enumDescriptor, String value) {
                        if (key.equals("bus")) {
                            info.modBus = value.equals("MOD");
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String key) {
                        if (!key.equals("value")) {
                            return null;
                        }
                        info.clientSide = false;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String name, String enumDescriptor, String value) {
                                info.clientSide |= value.equals(Dist.CLIENT.name());
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (info.modValue != null || info.subscriber) {
            found.add(info);
        }
    }

    // ---- the world ----

    private void logIn(ServerPlayer joining) {
        server.m_6846_().placeNewPlayer(joining, level);
        loadChunksAround(joining);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
    }

    /** Loads the chunks within the view distance of a player; each new one fires ChunkEvent.Load. */
    private void loadChunksAround(ServerPlayer around) {
        int distance = server.m_6846_().m_11312_();
        int cx = (int) Math.floor(around.m_20185_()) >> 4;
        int cz = (int) Math.floor(around.m_20189_()) >> 4;
        for (int x = cx - distance; x <= cx + distance; x++) {
            for (int z = cz - distance; z <= cz + distance; z++) {
                if (!level.m_7726_().isLoaded(x, z)) {
                    LevelChunk chunk = level.m_6325_(x, z);
                    MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(level, chunk));
                }
            }
        }
    }

    /**
     * The world advances only when the console asks for ticks. The game, by contrast, ticks twenty
     * times a second on its own.
     */
    private void tick() {
        server.runQueuedTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        for (ServerPlayer each : new ArrayList<>(server.m_6846_().m_11314_())) {
            // START and END are posted back to back with no player tick between them. In the game,
            // the player's own tick runs between the two phases.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, each));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, each));
            // A dead player is brought back at once, with no death screen, unlike the game, which
            // waits for the player to press the respawn button.
            if (each.m_21224_()) {
                GameConsole.line(each == player ? "[death] You died! Respawning" : "[" + each.m_7755_().getString() + "] died");
                each.respawn(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
            }
            loadChunksAround(each);
        }
        minecraft.runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        minecraft.f_91074_.m_8119_();
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_86600_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Draws one frame: the level render stages, the HUD and overlays, then the open screen; prints the particles
     * sent since the last frame and what was drawn.
     */
    private void render() {
        minecraft.runTasks();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        buffers.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack()));
        }
        buffers.m_109911_();
        GuiGraphics graphics = new GuiGraphics(minecraft);
        int width = minecraft.m_91268_().m_85445_();
        int height = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : overlays.values()) {
            // The partial tick is always 0 here, while the game passes the fraction of a tick
            // elapsed since the last one, so overlays never see an in-between value.
            overlay.render(minecraft.f_91065_, graphics, 0.0F, width, height);
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        GameConsole.line("[frame]");
        List<String> particles = level.sentParticles();
        if (particles.size() > particlesShown) {
            GameConsole.line("  particles " + (particles.size() - particlesShown) + ": " + particles.get(particlesShown)
                    + " .. " + particles.get(particles.size() - 1));
            particlesShown = particles.size();
        }
        buffers.drawn().forEach(line -> GameConsole.line("  " + line));
        graphics.drawn().forEach(line -> GameConsole.line("  " + line));
    }

    // ---- the console ----

    /** Runs one input line. */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty()) {
            return;
        }
        try {
            if (line.startsWith("/")) {
                // Every command runs at permission level 4, whatever the world settings. In the
                // game, a single-player host's level depends on whether cheats are allowed.
                CommandSourceStack source = new CommandSourceStack(player, 4, level, server);
                server.m_129892_().m_230957_(source, line);
                return;
            }
            String[] words = line.split("\\s+");
            Screen screen = minecraft.f_91080_;
            switch (words[0]) {
                case "tick" -> {
                    int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                    for (int i = 0; i < count; i++) {
                        tick();
                    }
                }
                case "render" -> render();
                case "click" -> {
                    mouseX = Double.parseDouble(words[1]);
                    mouseY = Double.parseDouble(words[2]);
                    if (screen != null) {
                        Screen.setShiftDown(words.length > 3 && words[3].equals("shift"));
                        screen.m_94757_(mouseX, mouseY);
                        screen.m_6375_(mouseX, mouseY, 0);
                        screen.m_6348_(mouseX, mouseY, 0);
                        Screen.setShiftDown(false);
                    }
                }
                case "drag" -> {
                    double fromX = Double.parseDouble(words[1]);
                    double fromY = Double.parseDouble(words[2]);
                    mouseX = Double.parseDouble(words[3]);
                    mouseY = Double.parseDouble(words[4]);
                    if (screen != null) {
                        screen.m_6375_(fromX, fromY, 0);
                        screen.m_7979_(mouseX, mouseY, 0, mouseX - fromX, mouseY - fromY);
                        screen.m_6348_(mouseX, mouseY, 0);
                    }
                }
                case "scroll" -> {
                    mouseX = Double.parseDouble(words[1]);
                    mouseY = Double.parseDouble(words[2]);
                    if (screen != null) {
                        screen.m_6050_(mouseX, mouseY, Double.parseDouble(words[3]));
                    }
                }
                case "type" -> {
                    if (screen != null) {
                        for (char c : line.substring(line.indexOf(' ') + 1).toCharArray()) {
                            screen.m_5534_(c, 0);
                        }
                    }
                }
                case "key" -> {
                    if (screen != null) {
                        screen.m_7933_(keyCode(words[1]), 0, 0);
                    }
                }
                case "use" -> use();
                case "join" -> {
                    ServerPlayer other = new ServerPlayer(server, level, words[1]);
                    other.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
                    logIn(other);
                }
                case "config" -> ConfigScreenHandler.getScreenFactoryFor(words.length > 1 ? words[1] : mods.get(0).getModId())
                        .ifPresentOrElse(factory -> minecraft.m_91152_(factory.apply(minecraft, screen)),
                                () -> GameConsole.line("[config] no config screen"));
                case "spawn" -> spawn(words);
                case "kill" -> kill(words[1], words.length > 2 ? words[2] : "");
                case "hurt" -> hurt(words[1], Float.parseFloat(words[2]), "");
                case "goto" -> {
                    double x = Double.parseDouble(words[1]);
                    double z = Double.parseDouble(words[2]);
                    player.m_6034_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
                    loadChunksAround(player);
                }
                case "time" -> level.m_8615_(Long.parseLong(words[1]));
                case "setblock" -> level.m_7731_(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        Integer.parseInt(words[3])), ForgeRegistries.BLOCKS.getValue(new ResourceLocation(words[4])).m_49966_(), 3);
                case "quit" -> quit();
                default -> GameConsole.line("[game] unknown action: " + words[0]);
            }
        } catch (RuntimeException e) {
            GameConsole.line("[game] " + line + " failed: " + e);
            e.printStackTrace();
        }
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "escape" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            case "backspace" -> 259;
            case "delete" -> 261;
            case "right" -> 262;
            case "left" -> 263;
            case "home" -> 268;
            case "end" -> 269;
            default -> name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : Integer.parseInt(name);
        };
    }

    /** Right-click with the held item, as the server handles it. */
    private void use() {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // Item.use is called straight away, skipping the checks that ServerPlayerGameMode.useItem
        // makes first in the game, such as the item cooldown.
        InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        if (result.m_19095_() != held) {
            player.m_8061_(EquipmentSlot.MAINHAND, result.m_19095_());
        }
    }

    /**
     * A mob first passes the position check, as natural spawning does: MobSpawnEvent.PositionCheck's ALLOW or DENY
     * decides, otherwise the mob's own spawn rule.
     */
    private void spawn(String[] words) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(words[1]));
        Entity entity = type.m_20615_(level);
        double x = player.m_20185_() + (words.length > 3 ? Double.parseDouble(words[2]) : 2.0);
        double z = player.m_20189_() + (words.length > 3 ? Double.parseDouble(words[3]) : 0.0);
        entity.m_6034_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
        if (entity instanceof Mob mob) {
            MobSpawnEvent.PositionCheck check = new MobSpawnEvent.PositionCheck(mob, level);
            MinecraftForge.EVENT_BUS.post(check);
            if (check.getResult() == Event.Result.DENY
                    || check.getResult() == Event.Result.DEFAULT && !mob.checkSpawnRules(level)) {
                GameConsole.line("[game] the " + words[1] + " cannot spawn here");
                return;
            }
        }
        level.m_7967_(entity);
    }

    /** The player (or its tamed wolf, or its arrow) kills the nearest living entity of a type, or (with "me") dies. */
    private void kill(String what, String by) {
        if (what.equals("me")) {
            player.m_6469_(new DamageSource("generic", null, null), Float.MAX_VALUE);
            return;
        }
        hurt(what, Float.MAX_VALUE, by);
    }

    /** The player (or its tamed wolf, or its arrow) hits the nearest living entity of a type with an amount of damage. */
    private void hurt(String what, float amount, String by) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(what));
        level.m_45976_(LivingEntity.class, new AABB(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        player.m_20185_(), player.m_20186_(), player.m_20189_()).m_82400_(256.0)).stream()
                .filter(e -> e.m_6095_() == type && e.m_6084_())
                .min(Comparator.comparingDouble((LivingEntity e) -> e.m_20280_(player)))
                .ifPresentOrElse(e -> e.m_6469_(killedBy(by), amount),
                        () -> GameConsole.line("[game] no " + what + " nearby"));
    }

    private DamageSource killedBy(String by) {
        switch (by) {
            case "wolf" -> {
                Wolf wolf = EntityType.WOLF.m_20615_(level);
                wolf.m_21816_(player.m_20148_());
                return new DamageSource("mob", wolf, wolf);
            }
            case "arrow" -> {
                Arrow arrow = EntityType.ARROW.m_20615_(level);
                arrow.m_5602_(player);
                return new DamageSource("arrow", arrow, player);
            }
            default -> {
                return level.m_269111_().m_269075_(player);
            }
        }
    }

    private void quit() {
        running = false;
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        server.m_129885_(false, true, false);
        ServerLifecycleHooks.setCurrentServer(null);
        GameConsole.line("[game] saved and quit");
    }

    public boolean isRunning() {
        return running;
    }
}
