/*
 * Shows queued log lines in a Swing window, coloured by level. Any thread may call appendLog,
 * which only adds to a ConcurrentLinkedQueue; a 500 ms Swing timer started by open calls
 * flushPendingLogs, which drains the queue on the event thread into the styled document and
 * scrolls to the end. open builds the window, the timer and a Log4j appender for this mod's
 * loggers, and close stops and removes them and disposes the window, after which open builds them
 * anew. Entries queued before the first open wait, because flushing does nothing until the text
 * pane exists.
 */
package net.calveren.diexvapocalypse.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * 模组加载日志面板
 * 实时显示 Forge 和模组的加载、启动日志
 * 使用 JTextPane 支持颜色高亮
 */
public class ModLoadingLogPanel {

    private static JFrame logWindow;
    private static JTextPane logTextPane;
    /**
     * Document behind logTextPane; the buttons and the flush edit it, all on the event thread.
     */
    private static StyledDocument styledDoc;
    /**
     * Cached so the icon resource is read at most once, even when that read fails.
     */
    private static ImageIcon windowIcon;
    /**
     * Unbounded hand-off from logging threads to the event thread; it grows for as long as no
     * timer is draining it.
     */
    private static ConcurrentLinkedQueue<LogEntry> pendingLogs = new ConcurrentLinkedQueue<>();
    /**
     * Created in open and stopped in close; while it runs, a hidden window keeps receiving lines.
     */
    private static Timer updateTimer;

    private static class LogEntry {
        String level;
        String message;

        LogEntry(String level, String message) {
            this.level = level;
            this.message = message;
        }
    }

    private static LogCaptureAppender logAppender;

    /**
     * A missing resource or any failure reading or decoding it yields an empty ImageIcon whose
     * image is null, and setIconImage with null leaves the platform default icon.
     */
    private static ImageIcon createWindowIcon() {
        if (windowIcon != null) {
            return windowIcon;
        }

        try {
            InputStream is = ModLoadingLogPanel.class.getResourceAsStream(
                    "/assets/diexvapocalypse/textures/calveren_creeper_face.png"
            );
            if (is != null) {
                BufferedImage image = ImageIO.read(is);
                windowIcon = new ImageIcon(image);
                is.close();
            } else {
                windowIcon = new ImageIcon();
            }
        } catch (Exception e) {
            windowIcon = new ImageIcon();
        }

        return windowIcon;
    }

    public static void open() {
        // All Swing work runs on the event thread, so open may be called from any thread.
        SwingUtilities.invokeLater(() -> {
            // A hidden window is shown again with its text, timer and appender; only one that close
            // disposed is rebuilt.
            if (logWindow != null && logWindow.isDisplayable()) {
                logWindow.setVisible(true);
                logWindow.toFront();
                logWindow.requestFocus();
                return;
            }

            // 创建主窗口
            logWindow = new JFrame("Calveren Apocalypse - 模组加载日志");
            // The window's close box only hides it, as the Close button does; only close()
            // disposes it.
            logWindow.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
            logWindow.setSize(700, 500);
            logWindow.setLocationRelativeTo(null);
            logWindow.setResizable(true);

            // 设置窗口图标
            logWindow.setIconImage(createWindowIcon().getImage());

            // 创建主面板
            JPanel mainPanel = new JPanel(new BorderLayout(10, 10));
            mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            mainPanel.setBackground(new Color(45, 45, 45));

            // 顶部标题
            JPanel headerPanel = new JPanel(new BorderLayout());
            headerPanel.setBackground(new Color(60, 60, 60));
            headerPanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));

            JLabel titleLabel = new JLabel("📋 模组加载日志");
            titleLabel.setFont(new Font("Microsoft YaHei", Font.BOLD, 16));
            titleLabel.setForeground(Color.WHITE);

            JLabel statusLabel = new JLabel("● 加载中...");
            statusLabel.setFont(new Font("Microsoft YaHei", Font.PLAIN, 12));
            statusLabel.setForeground(new Color(255, 193, 7));

            headerPanel.add(titleLabel, BorderLayout.WEST);
            headerPanel.add(statusLabel, BorderLayout.EAST);

            // 日志文本区域 - 使用 JTextPane 支持颜色
            logTextPane = new JTextPane();
            logTextPane.setEditable(false);
            logTextPane.setFont(new Font("Consolas", Font.PLAIN, 12));
            logTextPane.setBackground(new Color(30, 30, 30));

            styledDoc = logTextPane.getStyledDocument();

            // 默认文本样式
            SimpleAttributeSet defaultAttrs = new SimpleAttributeSet();
            StyleConstants.setForeground(defaultAttrs, new Color(220, 220, 220));
            StyleConstants.setFontFamily(defaultAttrs, "Consolas");
            StyleConstants.setFontSize(defaultAttrs, 12);
            styledDoc.setParagraphAttributes(0, 0, defaultAttrs, false);

            JScrollPane scrollPane = new JScrollPane(logTextPane);
            scrollPane.setBorder(BorderFactory.createLineBorder(new Color(80, 80, 80), 1));
            scrollPane.getVerticalScrollBar().setUnitIncrement(16);

            // 底部按钮面板
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
            buttonPanel.setBackground(new Color(45, 45, 45));

            JButton clearButton = new JButton("清空日志");
            clearButton.setFont(new Font("Microsoft YaHei", Font.PLAIN, 12));
            clearButton.setPreferredSize(new Dimension(90, 30));
            clearButton.setBackground(new Color(108, 117, 125));
            clearButton.setForeground(Color.WHITE);
            clearButton.setFocusPainted(false);
            clearButton.setBorderPainted(false);
            clearButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

            JButton copyButton = new JButton("复制全部");
            copyButton.setFont(new Font("Microsoft YaHei", Font.PLAIN, 12));
            copyButton.setPreferredSize(new Dimension(90, 30));
            copyButton.setBackground(new Color(0, 123, 255));
            copyButton.setForeground(Color.WHITE);
            copyButton.setFocusPainted(false);
            copyButton.setBorderPainted(false);
            copyButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

            JButton closeButton = new JButton("关闭");
            closeButton.setFont(new Font("Microsoft YaHei", Font.PLAIN, 12));
            closeButton.setPreferredSize(new Dimension(90, 30));
            closeButton.setBackground(new Color(220, 53, 69));
            closeButton.setForeground(Color.WHITE);
            closeButton.setFocusPainted(false);
            closeButton.setBorderPainted(false);
            closeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

            JButton minimizeButton = new JButton("最小化");
            minimizeButton.setFont(new Font("Microsoft YaHei", Font.PLAIN, 12));
            minimizeButton.setPreferredSize(new Dimension(90, 30));
            minimizeButton.setBackground(new Color(255, 193, 7));
            minimizeButton.setForeground(new Color(33, 37, 41));
            minimizeButton.setFocusPainted(false);
            minimizeButton.setBorderPainted(false);
            minimizeButton.setCursor(new Cursor(Cursor.HAND_CURSOR));

            // 按钮事件
            clearButton.addActionListener(e -> {
                try {
                    // Empties the visible text only; entries still queued appear on the next
                    // flush.
                    styledDoc.remove(0, styledDoc.getLength());
                } catch (BadLocationException ex) {
                    ex.printStackTrace();
                }
            });

            copyButton.addActionListener(e -> {
                try {
                    // Copies the whole document as plain text; colours are not carried over.
                    String allText = styledDoc.getText(0, styledDoc.getLength());
                    StringSelection selection = new StringSelection(allText);
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
                    JOptionPane.showMessageDialog(logWindow, "日志已复制到剪贴板", "提示", JOptionPane.INFORMATION_MESSAGE);
                } catch (BadLocationException ex) {
                    ex.printStackTrace();
                }
            });

            minimizeButton.addActionListener(e -> {
                logWindow.setState(JFrame.ICONIFIED);
            });

            closeButton.addActionListener(e -> {
                // Hiding leaves the timer and appender running, so lines keep arriving and the
                // note queued below is already there when open shows the window again.
                logWindow.setVisible(false);
                appendLog("INFO", "日志窗口已隐藏");
            });

            buttonPanel.add(minimizeButton);
            buttonPanel.add(clearButton);
            buttonPanel.add(copyButton);
            buttonPanel.add(closeButton);

            // 组装界面
            mainPanel.add(headerPanel, BorderLayout.NORTH);
            mainPanel.add(scrollPane, BorderLayout.CENTER);
            mainPanel.add(buttonPanel, BorderLayout.SOUTH);

            logWindow.add(mainPanel);

            // 显示窗口
            logWindow.setVisible(true);

            // 启动定时器刷新日志
            updateTimer = new Timer(500, e -> flushPendingLogs());
            // javax.swing.Timer fires on the event thread every 500 ms, so text appears in batches
            // up to half a second apart.
            updateTimer.start();

            // 安装日志捕获器
            installLogCaptureAppender();

            // 记录初始日志
            appendLog("INFO", "=========================================");
            appendLog("INFO", "Calveren Apocalypse 模组加载日志");
            appendLog("INFO", "=========================================");
            appendLog("INFO", "日志面板已启动，正在等待模组初始化...");
        });
    }

    public static void appendLog(String level, String message) {
        // Never blocks or touches Swing; level and message are stored as given and formatted only
        // at flush, where e.g. info becomes INFO.
        pendingLogs.add(new LogEntry(level, message));
    }

    /**
     * 安装自定义日志捕获器
     */
    private static void installLogCaptureAppender() {
        try {
            // 创建自定义 Appender
            logAppender = new LogCaptureAppender("ModLogAppender");
            logAppender.start();

            // 注册到日志配置
            LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
            Configuration config = ctx.getConfiguration();
            config.addAppender(logAppender);

            // 挂到根日志器上
            // The mod's loggers pass their events on to root, so each is captured once, here.
            Logger rootLogger = (Logger) LogManager.getRootLogger();
            // If GlobalLogCapture has also put its appender on the root logger, an event from
            // these loggers is queued by both.
            rootLogger.addAppender(logAppender);

            appendLog("INFO", "日志捕获器已安装");
        } catch (Exception e) {
            // The failure is reported in the panel itself, and the window stays open without Log4j
            // capture.
            appendLog("ERROR", "安装日志捕获器失败: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void flushPendingLogs() {
        // The emptiness test is only a shortcut; the drain below polls until the queue is empty,
        // so entries added in between are taken in the same pass.
        if (logTextPane == null || pendingLogs.isEmpty()) {
            return;
        }

        // The timer already fires on the event thread; invokeLater runs the drain after events
        // already queued there.
        SwingUtilities.invokeLater(() -> {
            try {
                LogEntry entry;
                while ((entry = pendingLogs.poll()) != null) {
                    // The time shown is when the entry is flushed, not when it was logged.
                    String timestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
                    String level = entry.level.toUpperCase();
                    String message = entry.message;

                    // 根据日志级别设置颜色
                    SimpleAttributeSet attrs = new SimpleAttributeSet();
                    // Levels other than these three fall to the default, so DEBUG, TRACE and FATAL
                    // all show blue.
                    switch (level) {
                        case "ERROR":
                            StyleConstants.setForeground(attrs, new Color(255, 107, 107)); // 红色
                            StyleConstants.setBold(attrs, true);
                            break;
                        case "WARN":
                            StyleConstants.setForeground(attrs, new Color(255, 217, 61)); // 黄色
                            break;
                        case "INFO":
                            StyleConstants.setForeground(attrs, new Color(107, 207, 127)); // 绿色
                            break;
                        default:
                            StyleConstants.setForeground(attrs, new Color(116, 192, 252)); // 蓝色
                            break;
                    }

                    StyleConstants.setFontFamily(attrs, "Consolas");
                    StyleConstants.setFontSize(attrs, 12);

                    // Example: level info with message Ready, flushed at 12:00:05, becomes
                    // [12:00:05] [INFO] Ready on its own green line.
                    String logLine = String.format("[%s] [%s] %s\n", timestamp, level, message);
                    // Inserting at getLength keeps entries in queue order; afterwards the caret
                    // moves to the end, so the view jumps to the newest line even if the user had
                    // scrolled up.
                    styledDoc.insertString(styledDoc.getLength(), logLine, attrs);
                }

                // 滚动到底部
                logTextPane.setCaretPosition(styledDoc.getLength());

            } catch (BadLocationException e) {
                e.printStackTrace();
            }
        });
    }

    public static void close() {
        if (updateTimer != null) {
            updateTimer.stop();
        }

        // 移除日志捕获器
        if (logAppender != null) {
            try {
                // Stopped first so it appends nothing more, then dropped from the configuration's
                // appender map and from the root logger.
                logAppender.stop();
                LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
                // The configuration's map is live, so this removes the appender added in install.
                ctx.getConfiguration().getAppenders().remove(logAppender.getName());

                Logger rootLogger = (Logger) LogManager.getRootLogger();
                rootLogger.removeAppender(logAppender);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Static references are kept, so a later open finds the disposed window and builds a new
        // one.
        if (logWindow != null) {
            logWindow.dispose();
        }
    }

    /**
     * 自定义日志捕获 Appender
     */
    private static class LogCaptureAppender extends AbstractAppender {

        protected LogCaptureAppender(String name) {
            // No filter and Log4j's default layout, which append does not use: it queues the bare
            // formatted message and leaves time and level to the panel.
            super(name, null, PatternLayout.createDefaultLayout());
        }

        @Override
        public void append(LogEvent event) {
            // 只捕获本模组的日志
            String loggerName = event.getLoggerName();
            // Matches any logger name containing diexvapocalypse, such as
            // net.calveren.diexvapocalypse.client; GlobalLogCapture's own logger name does not
            // match and is dropped here.
            if (loggerName != null && loggerName.contains("diexvapocalypse")) {

                // Level name as Log4j prints it, such as INFO or WARN, which flushPendingLogs maps
                // to a colour.
                String level = event.getLevel().toString();
                String message = event.getMessage().getFormattedMessage();

                ModLoadingLogPanel.appendLog(level, message);
            }
        }
    }
}
