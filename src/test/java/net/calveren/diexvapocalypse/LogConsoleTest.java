/*
 * Drives the mod's Swing log console in a running game: it finds the console frame by its title,
 * reads the text pane, and waits for lines that the panel appends on its own schedule. Every read
 * of Swing state goes through onEdt, which runs it on the event dispatch thread. The tests wait
 * through waitFor, which polls a probe until it returns non-null. All three tests share one
 * console window. Each test looks the window up again, because another test may already have
 * closed it.
 */
package net.calveren.diexvapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.logging.log4j.LogManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.calveren.diexvapocalypse.client.GlobalLogCapture;
import net.calveren.diexvapocalypse.client.ModLoadingLogPanel;

/** The log console that the mixin config plugin opens at start: a real Swing window (under Xvfb in CI). */
class LogConsoleTest extends GameTest {

    @BeforeAll
    static void start() throws Exception {
        // The console frame is expected to exist once the game has started, so the tests below
        // only need to look it up.
        startGame();
    }

    @Test
    void logConsoleShowsTheModsLinesByLevelAndItsButtonsWork() throws Exception {
        // This lookup filters on isVisible, so this test needs the console still open. The title
        // prefix is the only thing that picks the frame out.
        JFrame frame = (JFrame) waitFor(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f.isVisible() && f.getTitle().startsWith("Calveren Apocalypse")).findFirst().orElse(null));
        JTextPane pane = find(frame, JTextPane.class, null);
        // Waits until the pane shows the console's first expected line before the test logs
        // anything of its own.
        waitFor(() -> onEdt(pane::getText).contains("日志捕获器已安装") ? true : null);

        // The mod's own logger (LogUtils names it after the class), and one outside the mod.
        Logger mod = LoggerFactory.getLogger(CalverenApocalypseMod.class);
        mod.info("an info line");
        mod.warn("a warn line");
        mod.error("an error line");
        // This logger's name lies outside the mod, and its line must not reach the pane.
        LoggerFactory.getLogger("CalverenApocalypse/Agent").info("not the mod's");
        // The error line is logged last, so once it shows, the info and warn lines logged before
        // it are checked too.
        waitFor(() -> onEdt(pane::getText).contains("an error line") ? true : null);
        // Each line's colour is read at the first character of its level-prefixed text, so the
        // level prefix and the colour are checked together.
        assertEquals(new Color(107, 207, 127), colourOf(pane, "[INFO] an info line"));
        assertEquals(new Color(255, 217, 61), colourOf(pane, "[WARN] a warn line"));
        assertEquals(new Color(255, 107, 107), colourOf(pane, "[ERROR] an error line"));
        assertFalse(onEdt(pane::getText).contains("not the mod's"));
        // Each once, and still in the game's log: the mod's logger keeps writing to root's Console appender.
        assertEquals(1, count(onEdt(pane::getText), "an info line"));
        // The cast to Log4j's core Logger exposes its appender map, and that map must still hold
        // the key Console.
        assertTrue(((org.apache.logging.log4j.core.Logger) LogManager.getLogger(CalverenApocalypseMod.class)).getAppenders().containsKey("Console"));

        // Copy All: the text goes to the clipboard, and a message box says so.
        SwingUtilities.invokeLater(find(frame, JButton.class, "复制全部")::doClick);
        Window box = waitFor(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isVisible()).findFirst().orElse(null));
        // The clipboard is read only after the dialog has appeared.
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied.contains("[WARN] a warn line"), copied);
        // Disposing the box on the event thread leaves no dialog for a later Window.getWindows
        // search.
        SwingUtilities.invokeAndWait(box::dispose);

        // The click and the length read run in one event-thread task, so the document is measured
        // right after the clear.
        assertEquals(0, (int) onEdt(() -> {
            find(frame, JButton.class, "清空日志").doClick();
            return pane.getDocument().getLength();
        }));
        onEdt(() -> {
            find(frame, JButton.class, "关闭").doClick();
            return null;
        });
        // The frame is read after onEdt has returned, so the Close handler has already run.
        assertFalse(frame.isVisible());
    }

    /** Lines and stack traces printed to a capture stream (as System.out once redirected) show once each. */
    @Test
    void printedLinesAndStackTracesShowOnce() throws Exception {
        // This test uses window() rather than a visibility filter, since another test may have
        // hidden the console.
        JTextPane pane = find(window(), JTextPane.class, null);
        // The stream wraps System.out at level INFO, as a redirected System.out would be.
        PrintStream out = new GlobalLogCapture.CapturePrintStream(System.out, "INFO");
        out.println("a printed line");
        // printStackTrace writes several lines to the stream. Only its first line is counted
        // below.
        new IllegalStateException("a printed trace").printStackTrace(out);
        out.println("the end");
        // Waits for the last line written, since the lines before it were written earlier.
        waitFor(() -> onEdt(pane::getText).contains("the end") ? true : null);
        String text = onEdt(pane::getText);
        assertEquals(1, count(text, "a printed line"));
        assertEquals(1, count(text, "java.lang.IllegalStateException: a printed trace"));
    }

    /** Hidden with its Close button and opened again, the console is the same window, which still gets the mod's lines. */
    @Test
    void reopenedLogConsoleIsTheSameWindow() throws Exception {
        JFrame frame = window();
        onEdt(() -> {
            find(frame, JButton.class, "关闭").doClick();
            return null;
        });
        // The waitFor below checks the very JFrame found before the close, so open() has to show
        // that same frame again.
        ModLoadingLogPanel.open();
        waitFor(() -> frame.isVisible() ? true : null);
        LoggerFactory.getLogger(CalverenApocalypseMod.class).info("a line after reopening");
        // The pane is looked up inside the reopened frame before the new line is awaited.
        JTextPane pane = find(frame, JTextPane.class, null);
        waitFor(() -> onEdt(pane::getText).contains("a line after reopening") ? true : null);
        assertEquals(1, count(onEdt(pane::getText), "a line after reopening"));
    }

    /**
     * There is no isVisible filter here, so a console hidden by another test is still found.
     */
    private static JFrame window() throws Exception {
        return (JFrame) waitFor(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> f.getTitle().startsWith("Calveren Apocalypse")).findFirst().orElse(null));
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty strings. Example: "xax" split on "x" gives ["",
        // "a", ""], and 3 − 1 = 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static Color colourOf(JTextPane pane, String text) throws Exception {
        return onEdt(() -> {
            // indexOf finds the first occurrence. If the text is missing, the assertion fails and
            // its message is the text itself.
            int at = pane.getText().indexOf(text);
            assertTrue(at >= 0, text);
            // The character element at that offset carries the attributes the line was inserted
            // with.
            return StyleConstants.getForeground(((StyledDocument) pane.getDocument()).getCharacterElement(at).getAttributes());
        });
    }

    /**
     * Searches the component tree depth-first, in component order. A null text matches any
     * component of the type. Otherwise the component is cast to JButton and its label is compared,
     * so a non-null text is used only with JButton.
     */
    private static <T extends Component> T find(Container in, Class<T> type, String text) {
        for (Component c : in.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
                return type.cast(c);
            }
            // Recurses into nested containers and returns the first match found below.
            T found = c instanceof Container inner ? find(inner, type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the task on the event dispatch thread and blocks until it ends. The AtomicReference
     * carries the result back to the calling thread. A checked exception from the task is wrapped
     * in IllegalStateException, which invokeAndWait then reports as an InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return result.get();
    }

    /** Polls for up to 15 seconds (the panel flushes its lines every half second). */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        // 150 tries with 100 ms between them give the 15 seconds. A probe returns null to mean
        // "not yet", which is why callers write a condition as condition ? true : null.
        for (int i = 0; i < 150; i++) {
            T value = probe.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        // After the last try the wait fails the test rather than returning null.
        throw new AssertionError("timed out");
    }
}
