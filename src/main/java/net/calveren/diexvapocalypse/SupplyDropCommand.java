/*
 * Registers the calveren_supplydrop command, which only sources passing the m_6761_(2) check can
 * use. Its handler stops without a ServerLevel or before the game has started, and otherwise
 * passes the current global monster level to ApocalypseEventHandler.triggerManualSupplyDrop. The
 * handler returns 1 after a triggered drop and 0 after either refusal, which Brigadier uses as the
 * command result.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * 空投命令
 * /calveren_supplydrop - 立即触发一次物资空投
 * 需要管理员权限
 */
public class SupplyDropCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Must be called with the server's dispatcher before the command can be run; a source
        // failing the requires predicate cannot execute it.
        dispatcher.register(Commands.m_82127_("calveren_supplydrop")
                .requires(source -> source.m_6761_(2)) // 需要管理员权限
                .executes(SupplyDropCommand::triggerSupplyDrop));
    }

    private static int triggerSupplyDrop(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel serverLevel = source.m_81372_();

        // 必须有可用的世界
        if (serverLevel == null) {
            source.m_81352_(Component.m_237113_("§c此命令只能在主世界使用！"));
            return 0;
        }

        // Reached only after the null check, because the per-level data lookup needs a real
        // ServerLevel.
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);

        // 游戏必须已经开启
        if (!data.isGameStarted()) {
            source.m_81352_(Component.m_237113_("§c游戏尚未开启！请使用 /calveren_game true 开启游戏。"));
            return 0;
        }

        // 获取当前怪物等级
        int currentLevel = data.getGlobalMonsterLevel();

        // 触发空投
        net.calveren.diexvapocalypse.ApocalypseEventHandler.triggerManualSupplyDrop(serverLevel, currentLevel);

        // 发送成功消息
        source.m_288197_(() -> Component.m_237113_("§a✨ 物资空投已触发！请寻找信标光柱！"), true);
        // 1 tells Brigadier the command succeeded; each refusal above returns 0 after reporting
        // its message.
        return 1;
    }
}
