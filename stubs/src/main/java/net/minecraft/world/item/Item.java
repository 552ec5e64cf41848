// Stand-in for Minecraft's Item: a kind of item with its stack size; names come from its registry id.
package net.minecraft.world.item;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    private final int maxStackSize;
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item m_5456_() { // asItem()
        return this;
    }

    public int m_41459_() { // getMaxStackSize()
        return maxStackSize;
    }

    /** use(): right-click with this item; by default nothing happens. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes in this stub; in the game an edible item starts being eaten here.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /** appendHoverText(): lines added under the name in the tooltip; none by default. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** getDescriptionId(): "item.<namespace>.<path>" from the id this item is registered under. */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null || ForgeRegistries.ITEMS.getValue(id) != this) {
                return "item.unregistered";
            }
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public String m_5671_(ItemStack stack) { // getDescriptionId(ItemStack)
        return m_5524_();
    }

    public Component m_7626_(ItemStack stack) { // getName(ItemStack)
        return Component.m_237115_(m_5671_(stack));
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id != null && ForgeRegistries.ITEMS.getValue(id) == this ? id.m_135815_() : super.toString();
    }

    /** Item.Properties: how an item is built. */
    public static class Properties {
        private int maxStackSize = 64;

        public Properties m_41487_(int maxStackSize) { // stacksTo()
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
