/*
 * Registers the calveren_undeadarmy command behind the same m_6761_(2) check as the other manual
 * triggers. The handler refuses without a ServerLevel or before the game has started, then calls
 * ApocalypseEventHandler.triggerManualUndeadArmy. Unlike the supply drop and horde commands, it
 * passes no monster level and reports through translation keys instead of literal text.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * 手动触发不死之军命令
 * /calveren_undeadarmy - 立即触发一次不死之军事件
 * 需要管理员权限
 */
public class UndeadArmyCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("calveren_undeadarmy")
                .requires(source -> source.m_6761_(2)) // 需要管理员权限
                .executes(UndeadArmyCommand::triggerUndeadArmy));
    }

    private static int triggerUndeadArmy(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel serverLevel = source.m_81372_();

        // 必须有可用的世界
        if (serverLevel == null) {
            // The feedback is a translation key under command.diexvapocalypse.undead_army, so
            // wording lives in the language files.
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.undead_army.not_overworld"));
            return 0;
        }

        // Fetched only once serverLevel is known to be non-null.
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);

        // 游戏必须已经开启
        if (!data.isGameStarted()) {
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.undead_army.game_not_started"));
            return 0;
        }

        // 触发不死之军
        ApocalypseEventHandler.triggerManualUndeadArmy(serverLevel);

        // 发送成功消息
        source.m_288197_(() -> Component.m_237115_("command.diexvapocalypse.undead_army.triggered"), true);
        // Returns 1 on success; both early exits return 0 so Brigadier sees the command as failed.
        return 1;
    }
}
