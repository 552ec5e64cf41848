/*
 * Registers the calveren_zombiehorde command, limited to sources passing m_6761_(2). The handler
 * mirrors the supply drop command: it stops without a ServerLevel or before the game has started.
 * Otherwise it reads the current global monster level and passes it to
 * ApocalypseEventHandler.triggerManualZombieHorde, so the horde scales with the present danger
 * level. It returns 1 on success and 0 on refusal.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * 手动触发尸潮命令
 * /calveren_zombiehorde - 立即触发一次尸潮事件
 * 需要管理员权限
 */
public class ZombieHordeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("calveren_zombiehorde")
                .requires(source -> source.m_6761_(2)) // 需要管理员权限
                .executes(ZombieHordeCommand::triggerZombieHorde));
    }

    private static int triggerZombieHorde(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel serverLevel = source.m_81372_();

        // 必须有可用的世界
        if (serverLevel == null) {
            source.m_81352_(Component.m_237113_("§c此命令只能在主世界使用！"));
            return 0;
        }

        // Needs the ServerLevel checked above, which is why the null test comes first.
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);

        // 游戏必须已经开启
        if (!data.isGameStarted()) {
            source.m_81352_(Component.m_237113_("§c游戏尚未开启！请使用 /calveren_game true 开启游戏。"));
            return 0;
        }

        // 获取当前怪物等级
        int currentLevel = data.getGlobalMonsterLevel();

        // 触发尸潮
        net.calveren.diexvapocalypse.ApocalypseEventHandler.triggerManualZombieHorde(serverLevel, currentLevel);

        // 发送成功消息
        source.m_288197_(() -> Component.m_237113_("§c⚠ 尸潮已触发！做好准备！"), true);
        // Brigadier treats 1 as one successful execution; the refusals return 0.
        return 1;
    }
}
