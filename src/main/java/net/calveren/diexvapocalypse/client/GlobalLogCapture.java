/*
 * Sends the process's Log4j events reaching the root logger, text printed to System.out and
 * System.err, and exceptions no thread catches to ModLoadingLogPanel.appendLog, which only queues
 * them for the panel. initialize installs three hooks in order: a GlobalLogAppender on the root
 * logger, CapturePrintStream wrappers that still pass every byte to the original console streams,
 * and a default uncaught-exception handler that chains to the one it replaces. The static
 * initialized flag is the only shared state. The panel adds its own time and level, so a console
 * line hello shows as [12:00:01] [INFO] [12:00:01] hello.
 */
package net.calveren.diexvapocalypse.client;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;

/**
 * 全局日志捕获器
 * 捕获所有 Minecraft 模组的日志，包括其他模组和系统级别的日志
 */
public class GlobalLogCapture {

    private static final Logger LOGGER = LogManager.getLogger("CalverenApocalypse/GlobalLogCapture");
    /** "HH:mm:ss" also at a whole minute, where LocalTime.toString gives only "HH:mm". */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static boolean initialized = false;

    /**
     * 初始化全局日志捕获
     */
    public static void initialize() {
        // Without this guard hooks would stack: a second appender, or a CapturePrintStream
        // wrapping the first, would queue every line twice.
        if (initialized) {
            LOGGER.info("Global log capture already initialized, skipping...");
            return;
        }

        try {
            LOGGER.info("Initializing global log capture...");

            // 1. 添加 Log4j Appender 到根 Logger（捕获所有模组日志）
            addGlobalAppender();

            // 2. 重定向 System.out 和 System.err
            redirectSystemStreams();

            // 3. 设置未捕获异常处理器
            setupUncaughtExceptionHandler();

            // Reached only if redirection and handler setup did not throw; addGlobalAppender
            // handles its own errors, so a failed appender still counts as initialized and is not
            // retried.
            initialized = true;
            LOGGER.info("✓ Global log capture initialized successfully!");
            LOGGER.info("✓ Capturing: Log4j (all), System.out, System.err, Exceptions");

        } catch (Exception e) {
            LOGGER.error("Failed to initialize global log capture: {}", e.getMessage(), e);
        }
    }

    /**
     * 添加全局 Log4j Appender 到根 Logger
     */
    private static void addGlobalAppender() {
        // The cast needs Log4j Core as the backend; otherwise the ClassCastException is caught
        // below and initialize goes on with the other two hooks. The layout gives e.g. [12:00:01]
        // [WARN] some.logger - text plus a line break, which append trims off. start comes before
        // addAppender because events are not appended to an appender that has not been started.
        try {
            // 获取根 Logger
            org.apache.logging.log4j.core.Logger rootLogger =
                    (org.apache.logging.log4j.core.Logger) LogManager.getRootLogger();

            // 创建并配置 Appender
            GlobalLogAppender appender = new GlobalLogAppender(
                    "CalverenGlobalAppender",
                    PatternLayout.newBuilder()
                            .withPattern("[%d{HH:mm:ss}] [%level] %logger{36} - %msg%n")
                            .build(),
                    null,
                    true
            );

            // 启动 Appender
            appender.start();

            // 添加到根 Logger
            rootLogger.addAppender(appender);

            LOGGER.info("✓ Global Log4j appender added to root logger");

        } catch (Exception e) {
            LOGGER.error("Failed to add global appender: {}", e.getMessage(), e);
        }
    }

    /**
     * 重定向系统输出流
     */
    private static void redirectSystemStreams() {
        // 保存原始输出流
        PrintStream originalOut = System.out;
        PrintStream originalErr = System.err;

        // 创建捕获输出流
        CapturePrintStream captureOut = new CapturePrintStream(originalOut, "INFO");
        CapturePrintStream captureErr = new CapturePrintStream(originalErr, "ERROR");

        // 替换系统输出流
        System.setOut(captureOut);
        System.setErr(captureErr);

        LOGGER.info("✓ System.out and System.err redirected");
    }

    /**
     * 设置未捕获异常处理器
     */
    private static void setupUncaughtExceptionHandler() {
        // Read once at install. The lambda calls it first, so the usual console report comes
        // before the panel entry; if that handler throws, nothing below runs.
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // 调用原始处理器
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, throwable);
            }

            // 记录异常
            String errorMsg = String.format(
                    "\n========== UNCAUGHT EXCEPTION ==========\n" +
                            "Thread: %s\n" +
                            "Exception: %s\n" +
                            "Message: %s\n" +
                            "Stack Trace:\n%s\n" +
                            "==========================================\n",
                    thread.getName(),
                    throwable.getClass().getName(),
                    throwable.getMessage(),
                    getStackTraceString(throwable)
            );

            // Queued as one multi-line ERROR entry; a throwable without a message shows Message:
            // null. The LOGGER.error below also reaches the root logger, so with the global
            // appender in place the exception appears in the panel twice.
            ModLoadingLogPanel.appendLog("ERROR", errorMsg);
            LOGGER.error("Uncaught exception in thread {}: {}", thread.getName(), throwable.getMessage(), throwable);
        });

        LOGGER.info("✓ Uncaught exception handler installed");
    }

    /**
     * 获取堆栈跟踪字符串
     */
    private static String getStackTraceString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 全局日志 Appender
     * 捕获所有级别的日志并发送到日志面板
     */
    public static class GlobalLogAppender extends AbstractAppender {

        /**
         * With ignoreExceptions true, Log4j reports failures from append instead of passing them
         * back to the logging call.
         */
        protected GlobalLogAppender(String name, PatternLayout layout, Filter filter, boolean ignoreExceptions) {
            super(name, filter, layout, ignoreExceptions);
        }

        @Override
        public void append(LogEvent event) {
            try {
                // 获取格式化后的消息
                String message;
                // Only the fallback uses the wall-clock time at append; the layout path prints the
                // event's own timestamp.
                if (this.getLayout() != null) {
                    message = this.getLayout().toSerializable(event).toString();
                } else {
                    // 如果没有 layout，使用简单格式
                    message = String.format("[%s] [%s] %s - %s",
                            LocalTime.now().format(TIME),
                            event.getLevel().toString(),
                            event.getLoggerName(),
                            event.getMessage().getFormattedMessage()
                    );
                }

                // message is trimmed before queuing, which drops the line break the layout adds,
                // since the panel ends each entry with its own.
                String level = event.getLevel().toString();
                String loggerName = event.getLoggerName();

                // 过滤掉一些过于频繁的日志（可选）
                if (shouldFilterOut(loggerName)) {
                    return;
                }

                // 发送到日志面板
                ModLoadingLogPanel.appendLog(level, message.trim());

            } catch (Exception e) {
                // System.err is a CapturePrintStream once redirected, so this note is queued as an
                // ERROR line; that path never calls Log4j, so it cannot loop back into append.
                System.err.println("[GlobalLogAppender] Failed to append log: " + e.getMessage());
            }
        }

        /**
         * 判断是否应该过滤掉某些日志
         */
        private boolean shouldFilterOut(String loggerName) {
            // Returns false for null and for every other name, so each event reaches the panel.
            if (loggerName == null) return false;

            return false; // 默认不过滤，显示所有日志
        }
    }

    /**
     * 自定义 PrintStream 用于捕获控制台输出
     */
    public static class CapturePrintStream extends PrintStream {

        /**
         * Tag for every line captured from this stream: INFO for System.out, ERROR for System.err.
         */
        private final String defaultLevel;
        /**
         * Holds text written since the last newline; between calls it keeps only the unfinished
         * tail.
         */
        private StringBuilder lineBuffer = new StringBuilder();

        public CapturePrintStream(PrintStream original, String level) {
            // The original stream is the target with auto-flush, so console output is unchanged by
            // the capture.
            super(original, true);
            this.defaultLevel = level;
        }

        @Override
        public void println(String x) {
            // Super writes through write(byte[],...), which queues the line once the newline
            // arrives.
            super.println(x);
        }

        @Override
        public void print(String x) {
            super.print(x);
            // print 方法可能不换行，需要缓冲
        }

        @Override
        public void println(Object x) {
            super.println(x);
        }

        @Override
        public void println() {
            super.println();
            // The newline written by super already went through write, which queued everything up
            // to it; this block queues any text still buffered after that, unless it is only
            // whitespace.
            if (lineBuffer.length() > 0) {
                String line = lineBuffer.toString();
                if (!line.trim().isEmpty()) {
                    String timestamp = LocalTime.now().format(TIME);
                    ModLoadingLogPanel.appendLog(defaultLevel, "[" + timestamp + "] " + line);
                }
                lineBuffer.setLength(0);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) {
            super.write(buf, off, len);
            String text = new String(buf, off, len);
            lineBuffer.append(text);

            // 按行分割并发送，最后一段不完整的行留在缓冲中
            if (text.contains("\n")) {
                // The -1 limit keeps a trailing empty string, so the last element is the
                // unfinished remainder: buffer ab plus c, newline, de gives [abc, de], queues abc
                // and keeps de.
                String[] lines = lineBuffer.toString().split("\n", -1);
                for (int i = 0; i < lines.length - 1; i++) {
                    // Blank lines are not queued, though they still reached the console.
                    if (!lines[i].trim().isEmpty()) {
                        String timestamp = LocalTime.now().format(TIME);
                        ModLoadingLogPanel.appendLog(defaultLevel, "[" + timestamp + "] " + lines[i]);
                    }
                }
                lineBuffer.setLength(0);
                lineBuffer.append(lines[lines.length - 1]);
            }
        }
    }
}
