/*
 * Makes the backpack item: using it on the server side opens the backpack menu, passing the held
 * stack through a BackpackMenuProvider to NetworkHooks.openScreen, which builds a
 * BackpackContainer around that same stack. The tooltip adds two translated lines, one yellow and
 * one gray.
 */
package net.calveren.diexvapocalypse.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class ApocalypseBackpackItem extends Item {

    public ApocalypseBackpackItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Taken from the hand that was used; this exact object is later locked in the player slots
        // and saved into when the menu closes.
        ItemStack itemStack = player.m_21120_(hand);
        
        System.out.println("[ApocalypseBackpack] ========== use() called ==========");
        System.out.println("[ApocalypseBackpack] isClient: " + level.m_5776_());
        System.out.println("[ApocalypseBackpack] Player: " + player.m_7755_().getString());
        System.out.println("[ApocalypseBackpack] Hand: " + hand);
        
        // Only open GUI on the server side with a ServerPlayer
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            System.out.println("[ApocalypseBackpack] Opening GUI for player: " + serverPlayer.m_7755_().getString());
            
            // Open the container
            try {
                // Any exception from opening is caught and printed, so the method still returns
                // its result below instead of failing the use.
                openBackpackGui(serverPlayer, itemStack);
                System.out.println("[ApocalypseBackpack] GUI opened successfully");
            } catch (Exception e) {
                System.err.println("[ApocalypseBackpack] Error opening GUI: " + e.getMessage());
                e.printStackTrace();
            }
        }
        
        // The returned holder differs by side, with one result for the client branch and another
        // for the server, both carrying the same unchanged stack.
        return level.m_5776_() 
            ? InteractionResultHolder.m_19098_(itemStack)
            : InteractionResultHolder.m_19096_(itemStack);
    }

    /**
     * Open the backpack GUI for the player
     */
    private void openBackpackGui(ServerPlayer player, ItemStack backpackStack) {
        // The buffer writer adds nothing, and BackpackContainer's buffer constructor reads nothing
        // from it, so the client menu has no reference to the backpack stack.
        NetworkHooks.openScreen(player, new BackpackMenuProvider(backpackStack), buf -> {
            // No extra data is sent to the client
        });
    }
    
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        tooltipComponents.add(Component.m_237115_("tooltip.diexvapocalypse.apocalypse_backpack.open")
                .m_130940_(ChatFormatting.YELLOW));
        tooltipComponents.add(Component.m_237115_("tooltip.diexvapocalypse.apocalypse_backpack.capacity")
                .m_130940_(ChatFormatting.GRAY));
    }
}
