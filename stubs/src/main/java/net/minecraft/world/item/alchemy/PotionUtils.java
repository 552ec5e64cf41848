// Stand-in for Minecraft's PotionUtils: stores a potion kind on a stack's NBT.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    /** setPotion(): puts the potion's id under "Potion" in the stack's tag; returns the stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        stack.m_41784_().m_128359_("Potion", potion.id.toString());
        return stack;
    }
}
