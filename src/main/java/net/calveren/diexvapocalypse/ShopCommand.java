/*
 * Provides an open-shop command for any player and an operator command that sets or adds a
 * player's coins. Both paths first check config.shopEnabled. Opening the shop only sends an
 * OpenShopPacket to that player, and coin changes go through PlayerShopData. Each coin change
 * reports the old and new amounts to the sender, and also to the target player when it is someone
 * else.
 */
package net.calveren.diexvapocalypse;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.calveren.diexvapocalypse.config.ApocalypseConfig;
import net.calveren.diexvapocalypse.network.ModNetwork;
import net.calveren.diexvapocalypse.network.OpenShopPacket;
import net.calveren.diexvapocalypse.shop.PlayerShopData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;

public class ShopCommand {
    
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // No requires clause here, so any source can run it; the player and shop checks happen in
        // openShop.
        dispatcher.register(Commands.m_82127_("diexvshop")
            .executes(ShopCommand::openShop)
        );
        
        // Gated by m_6761_(2). set accepts an amount of 0 or more, while add needs at least 1.
        dispatcher.register(Commands.m_82127_("diexvcoins")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("set")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                        .executes(ShopCommand::setCoins)
                    )
                )
            )
            .then(Commands.m_82127_("add")
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                    .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(ShopCommand::addCoins)
                    )
                )
            )
        );
    }
    
    private static int openShop(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        
        // The pattern match binds the player for the packet below; any other source gets an error
        // and 0.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("§c此命令只能由玩家执行！"));
            return 0;
        }
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.shopEnabled) {
            source.m_81352_(Component.m_237113_("§c商店系统已被禁用！"));
            return 0;
        }
        
        // The server sends this one packet and nothing else; opening the shop screen happens on
        // the receiving client.
        ModNetwork.INSTANCE.sendTo(
            new OpenShopPacket(),
            player.f_8906_.f_9742_,
            NetworkDirection.PLAY_TO_CLIENT
        );
        
        return 1;
    }
    
    /**
     * Both arguments are resolved before the shopEnabled check, so a player that cannot be
     * resolved throws CommandSyntaxException even while the shop is disabled.
     */
    private static int setCoins(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        CommandSourceStack source = context.getSource();
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.shopEnabled) {
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.coins.disabled"));
            return 0;
        }
        
        // The old balance is read before the write so both values can appear in the messages.
        int oldCoins = PlayerShopData.getCoins(targetPlayer);
        
        PlayerShopData.setCoins(targetPlayer, amount);
        
        final String playerName = targetPlayer.m_7755_().getString();
        
        source.m_288197_(
            () -> Component.m_237110_("command.diexvapocalypse.coins.set.success", playerName, amount, oldCoins),
            true
        );
        
        // The target is notified only when it is not the sender.
        if (targetPlayer != source.m_230896_()) {
            targetPlayer.m_213846_(
                Component.m_237110_("command.diexvapocalypse.coins.set.notify", amount, oldCoins)
            );
        }
        
        return 1;
    }
    
    private static int addCoins(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        CommandSourceStack source = context.getSource();
        
        ApocalypseConfig config = ApocalypseConfigManager.getConfig();
        if (!config.shopEnabled) {
            source.m_81352_(Component.m_237115_("command.diexvapocalypse.coins.disabled"));
            return 0;
        }
        
        int oldCoins = PlayerShopData.getCoins(targetPlayer);
        
        // The new balance is the value PlayerShopData.addCoins returns, not one computed here.
        int newCoins = PlayerShopData.addCoins(targetPlayer, amount);
        
        final String playerName = targetPlayer.m_7755_().getString();
        
        source.m_288197_(
            () -> Component.m_237110_("command.diexvapocalypse.coins.add.success", playerName, amount, oldCoins, newCoins),
            true
        );
        
        if (targetPlayer != source.m_230896_()) {
            targetPlayer.m_213846_(
                Component.m_237110_("command.diexvapocalypse.coins.add.notify", amount, oldCoins, newCoins)
            );
        }
        
        return 1;
    }
}
