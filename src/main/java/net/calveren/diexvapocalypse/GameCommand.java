/*
 * Registers two commands: an operator switch that turns the apocalypse game on or off, and a
 * player-to-player teleport that the config can turn off. Enabling the game resets the stored
 * danger level, accumulated time and event timer. It then queues loot-chest spawning over the
 * chunks around each player in this level, in batches of ten on later server tasks, and can hand
 * out backpacks. Both enabling and disabling finish by sending a DangerLevelSyncPacket and a chat
 * notice to every listed player. The static initializing flag is set while chest batches are
 * pending and is read through isInitializing. Chunks already handled are tracked in
 * ApocalypseEventHandler's shared processed-chunk record.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.item.ModItems;
import net.calveren.diexvapocalypse.network.DangerLevelSyncPacket;
import net.calveren.diexvapocalypse.network.GameInitProgressPacket;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.NetworkDirection;

public class GameCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The game switch takes one boolean argument and is gated by the m_6761_(2) check on the
        // source.
        dispatcher.register(Commands.m_82127_("calveren_game")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82129_("state", BoolArgumentType.bool())
                .executes(GameCommand::setGameState)
            )
        );
        
        // No requires clause here, so any source may run the teleport; the only gate is the
        // runtime config check in teleportToPlayer.
        dispatcher.register(Commands.m_82127_("calveren_tp")
            .then(Commands.m_82129_("player", StringArgumentType.string())
                .suggests((context, builder) -> {
                    // Suggestions come from the source level's players (m_6907_), while
                    // teleportToPlayer searches the list reached through the server, so a valid
                    // target may be typed even when it is not suggested.
                    ServerLevel serverLevel = context.getSource().m_81372_();
                    for (Player player : serverLevel.m_6907_()) {
                        // The source's own name (m_81368_) is left out of the suggestions with a
                        // case-sensitive match, unlike the case-insensitive lookup at execution
                        // time.
                        if (!player.m_7755_().getString().equals(context.getSource().m_81368_())) {
                            builder.suggest(player.m_7755_().getString());
                        }
                    }
                    return builder.buildFuture();
                })
                .executes(GameCommand::teleportToPlayer)
            )
        );
    }
    
    /**
     * Returns 0 without touching any state when the game is already in the requested state, and 1
     * after a real change.
     */
    private static int setGameState(CommandContext<CommandSourceStack> context) {
        boolean newState = BoolArgumentType.getBool(context, "state");
        CommandSourceStack source = context.getSource();
        ServerLevel serverLevel = source.m_81372_();
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        
        if (data.isGameStarted() == newState) {
            if (newState) {
                source.m_81352_(Component.m_237115_("command.diexvapocalypse.game.already_enabled"));
            } else {
                source.m_81352_(Component.m_237115_("command.diexvapocalypse.game.already_disabled"));
            }
            return 0;
        }
        
        data.setGameStarted(newState);
        
        // Only enabling restarts progression from zero; disabling keeps the stored level and
        // accumulated time, so the sync below carries the old values with started set to false.
        if (newState) {
            data.setGlobalMonsterLevel(0);
            data.setWorldAccumulatedTime(0);
            ApocalypseEventHandler.resetTimer(serverLevel);
            
            // Chest generation is only queued here and its batches run on later tasks, so
            // backpacks, sync packets and chat lines all go out before any chest spawns.
            initializeLootChests(serverLevel, data);
            
            ApocalypseConfig config = ApocalypseConfigManager.getConfig();
            if (config.giveBackpackOnStart) {
                giveBackpackToAllPlayers(serverLevel);
            }
        }
        
        // One world-time reading is shared by every packet in this broadcast.
        long currentWorldTime = serverLevel.m_46468_();
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            int dangerLevel = data.getGlobalMonsterLevel();
            long accumulatedTime = data.getWorldAccumulatedTime();
            ModNetwork.INSTANCE.sendTo(
                new DangerLevelSyncPacket(dangerLevel, accumulatedTime, currentWorldTime, newState),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
        
        if (newState) {
            source.m_288197_(() -> Component.m_237115_("command.diexvapocalypse.game.enabled"), true);
        } else {
            source.m_288197_(() -> Component.m_237115_("command.diexvapocalypse.game.disabled"), true);
        }
        
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            // Compared by reference with the source's player, so the command's sender, who already
            // got the feedback above, is not messaged twice.
            if (player != source.m_230896_()) {
                if (newState) {
                    player.m_213846_(Component.m_237115_("command.diexvapocalypse.game.enabled"));
                } else {
                    player.m_213846_(Component.m_237115_("command.diexvapocalypse.game.disabled"));
                }
            }
        }
        
        return 1;
    }
    
    /**
     * Collects every chunk within view distance of each player in this level and hands them to
     * processChunksBatch through a queued TickTask.
     */
    private static void initializeLootChests(ServerLevel serverLevel, ApocalypseDataManager data) {
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        
        // A chance of zero or less skips everything: no progress packets are sent and initializing
        // stays unchanged.
        if (config.lootChestSpawnChance <= 0) {
            return;
        }
        
        // Set before scanning and cleared only on an empty chunk set or after the last batch, so
        // isInitializing stays true across the ticks the batches span.
        initializing = true;
        Set<Long> chunksToProcess = new HashSet<>();
        int viewDistance = serverLevel.m_7654_().m_6846_().m_11312_();
        
        for (ServerPlayer player : serverLevel.m_6907_()) {
            int playerChunkX = player.m_146902_().f_45578_;
            int playerChunkZ = player.m_146902_().f_45579_;
            
            // Each player adds a square of (2v+1)² chunks; with view distance 10 that is 21 × 21 =
            // 441, and the HashSet removes the overlap between nearby players.
            for (int x = -viewDistance; x <= viewDistance; x++) {
                for (int z = -viewDistance; z <= viewDistance; z++) {
                    int chunkX = playerChunkX + x;
                    int chunkZ = playerChunkZ + z;
                    // Pack chunk X into the high 32 bits and chunk Z into the low 32 bits
                    long chunkId = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
                    chunksToProcess.add(chunkId);
                }
            }
        }
        
        // Empty only when this level has no players, in which case no progress is sent and the
        // flag is dropped again.
        if (chunksToProcess.isEmpty()) {
            initializing = false;
            return;
        }
        
        int totalChunks = chunksToProcess.size();
        // A one-element array lets the queued lambdas share and update one counter across all
        // batches.
        int[] processedCount = {0};
        
        sendInitProgressToAllPlayers(serverLevel, 0, "正在准备...", false);
        
        // Copied to a list so every batch sees the same index order; startIndex only means
        // something against a fixed order.
        List<Long> chunkIdList = new ArrayList<>(chunksToProcess);
        // The first batch is queued on the server thread (execute would run it at once there)
        // rather than run inside the command.
        serverLevel.m_7654_().m_6937_(new TickTask(serverLevel.m_7654_().m_129921_(), () -> {
            processChunksBatch(serverLevel, chunkIdList, config, processedCount, totalChunks, 0);
        }));
    }
    
    /**
     * Handles ids from startIndex up to min(startIndex + 10, size); 25 ids run as 0–9, 10–19 and
     * 20–24 on three successive tasks.
     */
    private static void processChunksBatch(ServerLevel serverLevel, 
                                          List<Long> chunkIds, 
                                          ApocalypseConfig config,
                                          int[] processedCount,
                                          int totalChunks,
                                          int startIndex) {
        int batchSize = 10;
        int endIndex = Math.min(startIndex + batchSize, chunkIds.size());
        
        RandomSource random = serverLevel.f_46441_;
        
        for (int i = startIndex; i < endIndex; i++) {
            long chunkId = chunkIds.get(i);
            // The arithmetic shift restores a signed X and the int cast keeps the low 32 bits as
            // Z; X = -1, Z = 5 packs to 0xFFFFFFFF00000005 and decodes back to -1 and 5.
            int chunkX = (int) (chunkId >> 32);
            int chunkZ = (int) chunkId;
            
            // Chunks already in the shared processed record are skipped and are not added to
            // processedCount.
            if (ApocalypseEventHandler.isChunkProcessed(chunkId)) {
                continue;
            }
            
            LevelChunk chunk = serverLevel.m_7726_().m_7131_(chunkX, chunkZ);
            
            // A null chunk gets no chests but is still marked and counted, so it takes no further
            // part in this pass.
            if (chunk == null) {
                ApocalypseEventHandler.markChunkAsProcessed(chunkId);
                processedCount[0]++;
                continue;
            }
            
            // A chunk gets chests only when the roll from m_188503_(100) falls below
            // lootChestSpawnChance.
            if (random.m_188503_(100) < config.lootChestSpawnChance) {
                // Time of day is world time modulo 24000, and only values below 12000 spawn
                // chests. At 30000 the value is 6000, so chests spawn; at 36000 it is 12000, so
                // none do, though the chunk is still marked below.
                long dayTime = serverLevel.m_46468_() % 24000;
                boolean isDaytime = dayTime >= 0 && dayTime < 12000;
                
                if (isDaytime) {
                    int chestCount = config.lootChestCountPerChunk;
                    for (int j = 0; j < chestCount; j++) {
                        // Spawns lootChestCountPerChunk chests, one spawnLootChestInChunkStatic
                        // call each.
                        ApocalypseEventHandler.spawnLootChestInChunkStatic(serverLevel, chunk);
                    }
                }
            }
            
            ApocalypseEventHandler.markChunkAsProcessed(chunkId);
            processedCount[0]++;
        }
        
        // Integer percentage: 37 of 250 gives 3700 / 250 = 14. totalChunks is above zero because
        // the empty set returned early.
        int progress = (processedCount[0] * 100) / totalChunks;
        String status = "正在生成箱子: " + processedCount[0] + "/" + totalChunks;
        sendInitProgressToAllPlayers(serverLevel, progress, status, false);
        
        // Schedule the next batch on the server thread until all chunks are handled
        if (endIndex < chunkIds.size()) {
            // The next task starts at this batch's endIndex and reuses the same list, counter
            // array and total.
            serverLevel.m_7654_().m_6937_(new TickTask(serverLevel.m_7654_().m_129921_(), () -> {
                processChunksBatch(serverLevel, chunkIds, config, processedCount, totalChunks, endIndex);
            }));
        } else {
            // Only the final batch sends the completion flag set to true, and only it clears
            // initializing.
            sendInitProgressToAllPlayers(serverLevel, 100, "初始化完成！", true);
            initializing = false;
        }
    }
    
    private static void sendInitProgressToAllPlayers(ServerLevel serverLevel, int progress, String status, boolean complete) {
        // Goes only to players in this level (m_6907_), unlike the danger-level sync, which uses
        // the server's player list.
        for (ServerPlayer player : serverLevel.m_6907_()) {
            ModNetwork.INSTANCE.sendTo(
                new GameInitProgressPacket(progress, status, complete),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
            );
        }
    }
    
    private static boolean initializing = false;
    
    public static boolean isInitializing() {
        return initializing;
    }
    
    /**
     * Returns 0 for each rejected case and 1 after a teleport; any exception is reported to the
     * source as a chat error and also gives 0.
     */
    private static int teleportToPlayer(CommandContext<CommandSourceStack> context) {
        try {
            CommandSourceStack source = context.getSource();
            ServerPlayer sender = source.m_230896_();
            
            // A null player means the source is not a player, which is rejected before the config
            // is read.
            if (sender == null) {
                source.m_81352_(Component.m_237115_("command.diexvapocalypse.teleport.only_players"));
                return 0;
            }
            
            ApocalypseConfig config = ApocalypseConfigManager.getConfig();
            if (!config.playerTeleportEnabled) {
                source.m_81352_(Component.m_237115_("command.diexvapocalypse.teleport.not_enabled"));
                return 0;
            }
            
            String targetName = StringArgumentType.getString(context, "player");
            
            ServerPlayer target = null;
            ServerLevel serverLevel = sender.m_284548_();
            // The first case-insensitive name match wins.
            for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                if (player.m_7755_().getString().equalsIgnoreCase(targetName)) {
                    target = player;
                    break;
                }
            }
            
            if (target == null) {
                source.m_81352_(Component.m_237110_("command.diexvapocalypse.teleport.player_not_found", targetName));
                return 0;
            }
            
            // Self-teleport is detected by comparing m_20148_() values, not by name.
            if (sender.m_20148_().equals(target.m_20148_())) {
                source.m_81352_(Component.m_237115_("command.diexvapocalypse.teleport.self_teleport"));
                return 0;
            }
            
            // Passes the target's own level along with its position and rotation, so the sender
            // can end up in the target's level.
            sender.m_8999_(
                target.m_284548_(),
                target.m_20185_(),
                target.m_20186_(),
                target.m_20189_(),
                target.m_146908_(),
                target.m_146909_()
            );
            
            // Names are copied into final locals so the feedback lambda can capture them.
            final String targetPlayerName = target.m_7755_().getString();
            final String senderPlayerName = sender.m_7755_().getString();
            
            source.m_288197_(
                () -> Component.m_237110_("command.diexvapocalypse.teleport.success", targetPlayerName),
                true
            );
            
            target.m_213846_(
                Component.m_237110_("command.diexvapocalypse.teleport.notify", senderPlayerName)
            );
            
            return 1;
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("§c传送失败: " + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Gives each listed player at most one backpack, checked against and recorded in
     * ApocalypseDataManager.
     */
    private static void giveBackpackToAllPlayers(ServerLevel serverLevel) {
        ApocalypseDataManager data = ApocalypseDataManager.get(serverLevel);
        Item backpackItem = ModItems.APOCALYPSE_BACKPACK.get();
        
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            if (data.hasPlayerReceivedBackpack(player.m_20148_())) {
                continue;
            }
            final ItemStack backpackStack = new ItemStack(backpackItem);
            // When m_36054_ reports the stack was not added, it is handed to m_36176_ instead and
            // the player gets the inventory-full message.
            final boolean added = player.m_150109_().m_36054_(backpackStack);
            if (added) {
                player.m_213846_(Component.m_237115_("chat.diexvapocalypse.backpack.received"));
            } else {
                player.m_36176_(backpackStack, false);
                player.m_213846_(Component.m_237115_("chat.diexvapocalypse.backpack.inventory_full"));
            }
            // Marked in both branches, so a player whose inventory was full is still skipped by
            // later enables.
            data.markPlayerReceivedBackpack(player.m_20148_());
        }
    }
}
