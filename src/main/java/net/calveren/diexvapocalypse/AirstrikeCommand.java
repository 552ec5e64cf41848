/*
 * Registers an operator-only server command that asks the event handler for a manual airstrike at
 * the current global monster level, but only after the saved game state says phase two has
 * started.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class AirstrikeCommand {
    
    // 注册命令
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("calveren_airstrike")
            .requires(source -> source.m_6761_(2)) // 需要管理员权限（OP level 2）
            .executes(AirstrikeCommand::triggerAirstrike)
        );
    }
    
    // 触发空袭命令
    private static int triggerAirstrike(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // A null level makes the command fail with a translated error instead of reaching the
        // saved-data lookup.
        ServerLevel serverLevel = source.m_81372_();
        
        // 检查是否有可用的世界
        if (serverLevel == null) {
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.airstrike.not_overworld"));
            return 0;
        }
        
        // 检查阶段二是否已开始
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        // The phase-two flag is read from the saved data shared by all dimensions, so the same
        // rule holds whichever dimension runs the command.
        if (!data.isGameStarted()) {
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.airstrike.game_not_started"));
            return 0;
        }
        
        // 获取当前等级
        int currentLevel = data.getGlobalMonsterLevel();
        
        // 触发空袭
        ApocalypseEventHandler.triggerManualAirstrike(serverLevel, currentLevel);
        
        source.m_288197_(() -> Component.m_237115_("command.diexvapocalypse.airstrike.success"), true);
        // Returning 1 reports success to Brigadier, and each refusal above returns 0.
        return 1;
    }
}
