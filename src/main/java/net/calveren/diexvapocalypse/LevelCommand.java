/*
 * Gives operators two ways to adjust the shared danger level: set it to a chosen value, or resend
 * the stored state. Setting a level rewrites the stored level and accumulated tick time in
 * ApocalypseDataManager. It also rewinds ApocalypseEventHandler's start time so the new level
 * counts as already reached, then sends a DangerLevelSyncPacket to every listed player. Resync
 * only recomputes the start time from the stored level and resends the stored values.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.network.DangerLevelSyncPacket;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

/**
 * Registers /calveren_level for op level 2. It can set the danger level directly or resend the
 * current state to all players.
 */
public class LevelCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("calveren_level")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("level", IntegerArgumentType.integer(0))
                .executes(LevelCommand::setLevel)
            )
            .then(Commands.m_82127_("resync")
                .executes(LevelCommand::resyncAllPlayers)
            )
        );
    }
    
    private static int setLevel(CommandContext<CommandSourceStack> context) {
        int newLevel = IntegerArgumentType.getInteger(context, "level");
        CommandSourceStack source = context.getSource();
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        int maxLevel = config.victoryDangerLevel;
        
        // A level equal to victoryDangerLevel is accepted; only values above it fail, with 0.
        if (newLevel > maxLevel) {
            source.m_81352_(Component.m_237110_(
                "command.diexvapocalypse.level.exceeds_max",
                newLevel, maxLevel
            ));
            return 0;
        }
        
        ServerLevel serverLevel = source.m_81372_();
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        
        int oldLevel = data.getGlobalMonsterLevel();
        
        data.setGlobalMonsterLevel(newLevel);
        
        // Converts the level into elapsed time. With levelUpTimeMinutes 5 and level 3, the
        // interval is 300000 ms and the elapsed time 900000 ms, giving 900000 × 20 / 1000 = 18000
        // ticks at 20 ticks per second.
        long levelIntervalMillis = config.levelUpTimeMinutes * 60L * 1000L;
        long elapsedRealTimeMillis = newLevel * levelIntervalMillis;
        long accumulatedTime = elapsedRealTimeMillis * 20L / 1000L;
        data.setWorldAccumulatedTime(accumulatedTime);
        
        // Gets the elapsed milliseconds, not the ticks.
        ApocalypseEventHandler.resetGameStartTime(elapsedRealTimeMillis);
        
        long currentWorldTime = serverLevel.m_46468_();
        
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            ModNetwork.INSTANCE.sendTo(
                new DangerLevelSyncPacket(newLevel, accumulatedTime, currentWorldTime, data.isGameStarted()),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
        
        // The feedback shows the size of the change: going from 2 to 5 reports an increase of 3.
        if (newLevel > oldLevel) {
            source.m_288197_(
                () -> Component.m_237110_("command.diexvapocalypse.level.increased", oldLevel, newLevel, newLevel - oldLevel),
                true
            );
        } else if (newLevel < oldLevel) {
            source.m_288197_(
                () -> Component.m_237110_("command.diexvapocalypse.level.decreased", oldLevel, newLevel, oldLevel - newLevel),
                true
            );
        } else {
            source.m_288197_(
                () -> Component.m_237110_("command.diexvapocalypse.level.unchanged", newLevel),
                true
            );
        }
        
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            // The sender is excluded by reference, since it already got the feedback above.
            if (player != source.m_230896_()) {
                player.m_213846_(Component.m_237110_("command.diexvapocalypse.level.notification", newLevel));
            }
        }
        
        return 1;
    }
    
    /**
     * Leaves the stored level and accumulated time untouched and only resends them.
     */
    private static int resyncAllPlayers(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        
        ServerLevel serverLevel = source.m_81372_();
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        int dangerLevel = data.getGlobalMonsterLevel();
        long accumulatedTime = data.getWorldAccumulatedTime();
        
        // The same elapsed-time formula as in setLevel, with the level cast to long before
        // multiplying.
        ApocalypseEventHandler.resetGameStartTime((long) dangerLevel * config.levelUpTimeMinutes * 60L * 1000L);
        
        long currentWorldTime = serverLevel.m_46468_();
        
        boolean gameStarted = data.isGameStarted();
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            ModNetwork.INSTANCE.sendTo(
                new DangerLevelSyncPacket(dangerLevel, accumulatedTime, currentWorldTime, gameStarted),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
        
        // The count is the number of players on the whole server, in every dimension.
        final int syncedCount = serverLevel.m_7654_().m_6846_().m_11314_().size();
        
        source.m_288197_(
            () -> Component.m_237110_("command.diexvapocalypse.resync.success", syncedCount, dangerLevel),
            true
        );
        
        // Unlike setLevel, this notice also goes to the sender.
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            player.m_213846_(Component.m_237110_("command.diexvapocalypse.resync.notification", dangerLevel));
        }
        
        return 1;
    }
}
