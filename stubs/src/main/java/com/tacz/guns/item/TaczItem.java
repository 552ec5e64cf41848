// Stand-in for TaCZ's ammo and attachment items: which one a stack is comes from an id in its NBT, named by the pack.
package com.tacz.guns.item;

import java.util.Collection;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class TaczItem extends Item {
    private final String idKey;
    private final String kind;
    private final Collection<String> ids;

    /** idKey: the NBT key holding the id; kind: the lang key's first part; ids: the ids the loaded pack defines. */
    public TaczItem(Properties properties, String idKey, String kind, Collection<String> ids) {
        super(properties);
        this.idKey = idKey;
        this.kind = kind;
        this.ids = ids;
    }

    /** The id on the stack, or "" when it has none. */
    public String id(ItemStack stack) {
        return stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_(idKey);
    }

    /** getName(): "<kind>.<namespace>.<path>" for an id the pack defines; otherwise the item's own key. */
    @Override
    public Component m_7626_(ItemStack stack) {
        String id = id(stack);
        if (!ids.contains(id)) {
            return super.m_7626_(stack);
        }
        ResourceLocation location = new ResourceLocation(id);
        return Component.m_237115_(kind + "." + location.m_135827_() + "." + location.m_135815_());
    }
}
