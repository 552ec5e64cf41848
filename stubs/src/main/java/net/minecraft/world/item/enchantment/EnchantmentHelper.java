// Stand-in for Minecraft's EnchantmentHelper: writes enchantments into an item's NBT.
package net.minecraft.world.item.enchantment;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    /** storeEnchantment(): the {id, lvl} compound of one enchantment entry. */
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", id.toString());
        // lvl is an int tag here, while Minecraft stores it as a short.
        entry.m_128405_("lvl", level);
        return entry;
    }

    public static ResourceLocation m_182432_(Enchantment enchantment) { // getEnchantmentId()
        return enchantment.id;
    }

    /**
     * setEnchantments(): replaces the stack's enchantments by the map's entries (level > 0). An enchanted book keeps
     * them under "StoredEnchantments", every other item under "Enchantments"; an empty result removes the list.
     */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        String key = stack.m_41720_() == Items.f_42690_ ? "StoredEnchantments" : "Enchantments";
        ListTag list = new ListTag();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            if (entry.getKey() != null && entry.getValue() > 0) {
                list.add(m_182443_(m_182432_(entry.getKey()), entry.getValue()));
            }
        }
        if (list.isEmpty()) {
            if (stack.m_41783_() != null) {
                stack.m_41783_().m_128473_(key);
            }
        } else {
            stack.m_41784_().m_128365_(key, list);
        }
    }
}
