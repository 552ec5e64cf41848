/*
 * Records the structure spawn rate from ApocalypseConfigManager at start-up, and holds the Swing
 * dialogs and the save-and-leave sequence used when that setting needs a game restart. initialize
 * sets the baseline, and checkConfigChange has an empty body. When the restart prompt is shown, it
 * runs on the Swing event thread. Choosing its first button hands off to saveAndQuitGame, which
 * moves to the game thread through Minecraft.execute, waits on a daemon thread, then returns to
 * the game thread to leave the world and post a final Swing notice. hasShownPrompt is the one flag
 * shared by the prompt and resetPromptFlag.
 */
package net.calveren.diexvapocalypse.config;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.calveren.diexvapocalypse.ApocalypseConfigManager;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Listens for configuration changes and prompts user to restart if necessary.
 */
public class ConfigChangeListener {
    
    // Feature disabled - structure spawn rate patching is disabled
    private static final boolean FEATURE_DISABLED = true;
    
    /**
     * Baseline rate, 1.0 until initialize succeeds with a non-null config. A null config or a
     * thrown exception leaves it unchanged.
     */
    private static double lastStructureSpawnRate = 1.0;
    /**
     * Cleared by both the restart-later branch and resetPromptFlag.
     */
    private static boolean hasShownPrompt = false;
    
    /**
     * Initialize the config change listener.
     */
    public static void initialize() {
        // Any exception from getConfig or from reading the field is logged and swallowed, so
        // start-up continues with the current baseline.
        try {
            ApocalypseConfig config = ApocalypseConfigManager.getConfig();
            if (config != null) {
                // The double is copied once, so later edits to the config object do not show up
                // here unless initialize runs again.
                lastStructureSpawnRate = config.structureSpawnRate;
                System.out.println("[CalverenAgent] [ConfigListener] Initialized with structureSpawnRate: " + lastStructureSpawnRate);
            }
        } catch (Exception e) {
            System.err.println("[CalverenAgent] [ConfigListener] Failed to initialize: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Check if config has changed and prompt user if necessary.
     * Feature is disabled - this method does nothing.
     */
    public static void checkConfigChange() {
    }
    
    /**
     * Show a modal dialog prompting user to restart the game.
     */
    private static void showRestartPrompt() {
        // Dialog work is queued onto the Swing event thread, so this method returns at once and
        // the caller's thread never waits on the modal dialog.
        SwingUtilities.invokeLater(() -> {
            try {
                // Create custom message panel
                JOptionPane optionPane = new JOptionPane(
                    "<html><body style='width: 350px; text-align: center;'>" +
                    "<h2 style='color: #ff6b6b;'>⚠️ 配置已更改</h2>" +
                    "<p>您修改了 <b>世界结构生成率</b> 配置。</p>" +
                    "<p style='color: red; font-weight: bold;'>此配置需要重启游戏后才能生效。</p>" +
                    "<hr>" +
                    "<p>建议现在重启游戏以应用更改。</p>" +
                    "</body></html>",
                    JOptionPane.WARNING_MESSAGE,
                    JOptionPane.YES_NO_OPTION,
                    null,
                    new Object[]{"立即重启", "稍后手动重启"},
                    "稍后手动重启"
                );
                
                // Create dialog
                JDialog dialog = optionPane.createDialog(null, "需要重启游戏");
                // Always-on-top keeps the parentless dialog above the game window. Modal makes
                // setVisible block this event-thread task until a button is pressed or the window
                // is closed.
                dialog.setAlwaysOnTop(true);
                dialog.setModal(true);
                
                // Show and get user choice
                dialog.setVisible(true);
                
                // Only an exact match with the first option string starts the save path. Closing
                // the window without choosing, or picking the second button, falls to the else
                // branch.
                Object selectedValue = optionPane.getValue();
                if (selectedValue != null && selectedValue.equals("立即重启")) {
                    // Save world and quit game
                    saveAndQuitGame();
                } else {
                    // User chose to restart later
                    System.out.println("[CalverenAgent] [ConfigListener] User chose to restart later");
                    hasShownPrompt = false; // Allow prompt to show again next time
                }
                
            } catch (Exception e) {
                // A failure while building or showing the dialog is only logged, and the user gets
                // no further notice.
                System.err.println("[CalverenAgent] [ConfigListener] Failed to show restart prompt: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }
    
    /**
     * Show a simple instruction dialog for manual restart.
     */
    private static void showManualRestartInstructions() {
        // Queued on the event thread like the other dialogs. showMessageDialog blocks only that
        // thread until the dialog is dismissed.
        SwingUtilities.invokeLater(() -> {
            JOptionPane.showMessageDialog(null,
                "<html><body style='width: 350px;'>" +
                "<h3>🔄 请手动重启游戏</h3>" +
                "<ol>" +
                "<li>保存当前世界进度</li>" +
                "<li>退出到主菜单</li>" +
                "<li>完全关闭游戏</li>" +
                "<li>重新启动游戏</li>" +
                "</ol>" +
                "<p style='color: green;'>✓ 配置将在下次启动时自动生效</p>" +
                "</body></html>",
                "重启说明",
                JOptionPane.INFORMATION_MESSAGE
            );
        });
    }
    
    /**
     * Save world and quit game.
     * This will save the current world state and then return to the main menu.
     */
    private static void saveAndQuitGame() {
        try {
            System.out.println("[CalverenAgent] [ConfigListener] User requested to save and quit game");
            
            // Get Minecraft instance
            Minecraft minecraft = Minecraft.m_91087_();
            // A null instance ends the method before anything is queued, so no save or disconnect
            // happens.
            if (minecraft == null) {
                System.err.println("[CalverenAgent] [ConfigListener] Minecraft instance is null");
                return;
            }
            
            // Execute on main thread
            minecraft.execute(() -> {
                // Runs on the game thread through execute. This task does the save, and the
                // disconnect is scheduled separately below so it comes after a delay.
                try {
                    // Check if we're in a world
                    if (minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
                        System.out.println("[CalverenAgent] [ConfigListener] Saving current world...");
                        
                        // Show save message
                        if (minecraft.f_91074_ != null) {
                            minecraft.f_91074_.m_5661_(
                                Component.m_237113_("§e正在保存世界..."), 
                                false
                            );
                        }
                        
                        // Save the world
                        if (minecraft.m_91092_() != null) {
                            // Save all chunks
                            minecraft.m_91092_().m_129885_(false, true, false);
                            // Logged once m_129885_ returns with the arguments (false, true,
                            // false). No result is checked.
                            System.out.println("[CalverenAgent] [ConfigListener] World saved successfully");
                        } else {
                            // Without m_91092_ nothing is saved here. The delayed disconnect below
                            // still runs, as it does when the f_91073_/f_91074_ guard fails.
                            System.out.println("[CalverenAgent] [ConfigListener] No server available, skipping save");
                        }
                    }
                    
                    // Wait a moment for save to complete
                    Thread saveDelayThread = new Thread(() -> {
                        // The one-second wait happens on its own thread so the game thread is not
                        // blocked.
                        try {
                            // The wait is a fixed 1000 ms, and nothing here waits on the save
                            // itself.
                            Thread.sleep(1000); // 1 second delay
                            
                            // Re-queues onto the game thread through execute, the same path the
                            // save step used.
                            minecraft.execute(() -> {
                                try {
                                    System.out.println("[CalverenAgent] [ConfigListener] Disconnecting from world...");
                                    
                                    // Disconnect from world and return to main menu
                                    if (minecraft.m_257720_()) {
                                        // When m_257720_ is true, the m_91403_ chain closes with
                                        // the translatable key message.config.restart_required.
                                        // Otherwise m_91152_ is called with null.
                                        minecraft.m_91403_().m_104910_().m_129507_(
                                            Component.m_237115_("message.config.restart_required")
                                        );
                                    } else {
                                        minecraft.m_91152_(null); // Return to main menu
                                    }
                                    
                                    System.out.println("[CalverenAgent] [ConfigListener] Disconnected. Please restart the game manually.");
                                    
                                    // Show instruction dialog
                                    SwingUtilities.invokeLater(() -> {
                                        // Shown only after the disconnect branch completes without
                                        // throwing. It tells the user to close and relaunch,
                                        // because nothing in the class ends the process.
                                        JOptionPane.showMessageDialog(null,
                                            "<html><body style='width: 350px; text-align: center;'>" +
                                            "<h3>✅ 已保存并退出</h3>" +
                                            "<p>世界已安全保存。</p>" +
                                            "<hr>" +
                                            "<p style='color: blue; font-weight: bold;'>请现在完全关闭游戏，然后重新启动。</p>" +
                                            "<p>新配置将在重启后生效。</p>" +
                                            "</body></html>",
                                            "保存成功",
                                            JOptionPane.INFORMATION_MESSAGE
                                        );
                                    });
                                    
                                } catch (Exception e) {
                                    System.err.println("[CalverenAgent] [ConfigListener] Error during disconnect: " + e.getMessage());
                                    e.printStackTrace();
                                }
                            });
                            
                        } catch (InterruptedException e) {
                            // An interrupt skips the disconnect step and is only logged.
                            System.err.println("[CalverenAgent] [ConfigListener] Save delay interrupted: " + e.getMessage());
                        }
                    });
                    
                    // The daemon flag lets the JVM exit without waiting for this helper thread.
                    saveDelayThread.setDaemon(true);
                    saveDelayThread.start();
                    
                } catch (Exception e) {
                    // Catches failures in the save section or in starting the thread. In that case
                    // no disconnect is scheduled, and an error dialog shows the exception message
                    // instead.
                    System.err.println("[CalverenAgent] [ConfigListener] Error saving world: " + e.getMessage());
                    e.printStackTrace();
                    
                    // Show error dialog
                    SwingUtilities.invokeLater(() -> {
                        JOptionPane.showMessageDialog(null,
                            "保存世界时出错：" + e.getMessage() + "\n\n请手动保存后重启游戏。",
                            "保存失败",
                            JOptionPane.ERROR_MESSAGE
                        );
                    });
                }
            });
            
        } catch (Exception e) {
            // Catches failures before the game-thread task is queued, such as from m_91087_ or
            // execute. These are only logged.
            System.err.println("[CalverenAgent] [ConfigListener] Error in saveAndQuitGame: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Reset the prompt flag.
     */
    public static void resetPromptFlag() {
        // Leaves lastStructureSpawnRate alone, so the baseline stays what initialize recorded.
        hasShownPrompt = false;
        System.out.println("[CalverenAgent] [ConfigListener] Prompt flag reset");
    }
}
