// Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag (names, enchantments, mod data).
package net.minecraft.world.item;

import java.util.Objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty()
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() { // getItem()
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() { // getCount()
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) { // setCount()
        if (this != f_41583_) {
            this.count = count;
        }
    }

    public void m_41769_(int amount) { // grow()
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) { // shrink()
        m_41769_(-amount);
    }

    public int m_41741_() { // getMaxStackSize()
        return m_41720_().m_41459_();
    }

    public ItemStack m_41777_() { // copy()
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    public boolean m_41782_() { // hasTag()
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() { // getTag(): may be null
        return tag;
    }

    public CompoundTag m_41784_() { // getOrCreateTag()
        if (tag == null) {
            m_41751_(new CompoundTag());
        }
        return tag;
    }

    public void m_41751_(CompoundTag tag) { // setTag()
        if (this != f_41583_) {
            this.tag = tag;
        }
    }

    /** getOrCreateTagElement(): the compound under key in the tag, created when missing. */
    public CompoundTag m_41698_(String key) {
        if (tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND)) {
            return tag.m_128469_(key);
        }
        CompoundTag element = new CompoundTag();
        m_41700_(key, element);
        return element;
    }

    public void m_41700_(String key, Tag element) { // addTagElement()
        m_41784_().m_128365_(key, element);
    }

    /** save(): writes id, Count and (if any) tag into the given compound and returns it. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    /** of(): reads a stack written by save(); an unknown id gives air, i.e. an empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", Tag.TAG_COMPOUND)) {
            stack.tag = in.m_128469_("tag").m_6426_();
        }
        return stack.m_41619_() ? f_41583_ : stack;
    }

    /** getHoverName(): the custom name from display.Name if set, else the item's name for this stack. */
    public Component m_41786_() {
        CompoundTag display = tag == null || !tag.m_128425_("display", Tag.TAG_COMPOUND) ? null : tag.m_128469_("display");
        if (display != null && display.m_128425_("Name", Tag.TAG_STRING)) {
            try {
                JsonObject json = JsonParser.parseString(display.m_128461_("Name")).getAsJsonObject();
                // Only the top-level "text" field is read here, while the game parses the whole
                // JSON text component. A name without "text", such as a translated one, counts as
                // unreadable and is removed.
                return Component.m_237113_(json.get("text").getAsString());
            } catch (RuntimeException e) {
                display.m_128473_("Name"); // unreadable name: dropped, as the game does
            }
        }
        return m_41720_().m_7626_(this);
    }

    /** setHoverName(): stores the name's text as JSON under display.Name; null removes it. */
    public ItemStack m_41714_(Component name) {
        if (name == null) {
            if (tag != null && tag.m_128425_("display", Tag.TAG_COMPOUND)) {
                tag.m_128469_("display").m_128473_("Name");
            }
            return this;
        }
        JsonObject json = new JsonObject();
        // Only the plain string is kept; the game stores the full component, with its style.
        json.addProperty("text", name.getString());
        m_41698_("display").m_128359_("Name", json.toString());
        return this;
    }

    /** enchant(): appends {id, lvl} to the tag's "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag tag = m_41784_();
        if (!tag.m_128425_("Enchantments", Tag.TAG_LIST)) {
            tag.m_128365_("Enchantments", new ListTag());
        }
        ListTag list = tag.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        list.add(EnchantmentHelper.m_182443_(EnchantmentHelper.m_182432_(enchantment), level));
    }

    public boolean m_41793_() { // isEnchanted()
        return tag != null && tag.m_128425_("Enchantments", Tag.TAG_LIST) && !tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty();
    }

    /** isSameItemSameTags(): same item and equal tags (two empty stacks are the same). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) {
            return false;
        }
        if (a.m_41619_() && b.m_41619_()) {
            return true;
        }
        return Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
