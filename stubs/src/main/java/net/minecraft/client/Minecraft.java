// Stand-in for Minecraft's Minecraft: the single-player client (player, level, open screen, font, window), single-threaded.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameConsole;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    private static volatile Minecraft instance;

    public LocalPlayer f_91074_; // player
    public ClientLevel f_91073_; // level
    public Screen f_91080_; // screen
    public Entity f_91075_; // cameraEntity
    public final Font f_91062_ = new Font(); // font
    public final GameRenderer f_91063_; // gameRenderer
    public final ForgeGui f_91065_; // gui

    private final User user;
    private final Window window;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private MinecraftServer singleplayerServer;
    private ClientPacketListener connection;
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /**
     * Creates the client and makes it the instance m_91087_() returns. The window is 1920x1080 at GUI
     * scale 2, i.e. a GUI of 960x540.
     */
    public Minecraft(String userName) {
        this(userName, new Window(1920, 1080, 2.0));
    }

    public Minecraft(String userName, Window window) {
        this.user = new User(userName);
        this.window = window;
        this.f_91063_ = new GameRenderer(this);
        this.f_91065_ = new ForgeGui(this);
        instance = this;
    }

    public static Minecraft m_91087_() { // getInstance()
        return instance;
    }

    /**
     * setScreen(Screen): the old screen is told it was removed, the new one is initialised with the GUI
     * size; the change is printed as "[screen] Name" or "[screen] none".
     */
    public void m_91152_(Screen screen) {
        // A null screen stays null here, whereas Minecraft opens the title screen when no level is
        // loaded, or the death screen when the player is dead.
        Screen old = f_91080_;
        if (old != null && old != screen) {
            old.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
        if (f_91080_ == screen) { // init may already have replaced it
            GameConsole.line("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        }
    }

    /**
     * execute(Runnable): on the client thread (the one that created this client) the task runs now;
     * from any other thread it is queued and runs at the next runTasks() on the client thread.
     */
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** Runs the tasks other threads queued through execute; the game calls it every client tick and frame. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public MinecraftServer m_91092_() { // getSingleplayerServer()
        return singleplayerServer;
    }

    /** Set by the game when it starts the single-player server. */
    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
    }

    public boolean m_257720_() { // a local single-player server is running
        return singleplayerServer != null && connection != null;
    }

    public ClientPacketListener m_91403_() { // getConnection()
        return connection;
    }

    /** Set by the game when the client joins the server. */
    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public Window m_91268_() { // getWindow()
        return window;
    }

    public RenderBuffers m_91269_() { // renderBuffers()
        return renderBuffers;
    }

    public User m_91094_() { // getUser()
        return user;
    }
}
