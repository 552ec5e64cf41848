// Stand-in for Minecraft's CompoundTag: a real map of named tags with typed reads and writes.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so getAllKeys and writing follow it, unlike Minecraft's CompoundTag,
     * which holds its tags in a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    public Set<String> m_128431_() { // getAllKeys()
        return tags.keySet();
    }

    public boolean m_128456_() { // isEmpty()
        return tags.isEmpty();
    }

    public Tag m_128365_(String key, Tag value) { // put(String, Tag)
        return tags.put(key, Objects.requireNonNull(value, "Null tag not allowed"));
    }

    public void m_128344_(String key, byte value) { // putByte
        tags.put(key, NumericTag.ofByte(value));
    }

    public void m_128405_(String key, int value) { // putInt
        tags.put(key, NumericTag.ofInt(value));
    }

    public void m_128356_(String key, long value) { // putLong
        tags.put(key, LongTag.m_128882_(value));
    }

    public void m_128347_(String key, double value) { // putDouble
        tags.put(key, NumericTag.ofDouble(value));
    }

    public void m_128359_(String key, String value) { // putString
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128379_(String key, boolean value) { // putBoolean
        tags.put(key, NumericTag.ofByte((byte) (value ? 1 : 0)));
    }

    public Tag m_128423_(String key) { // get
        return tags.get(key);
    }

    public byte m_128435_(String key) { // getTagType
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.m_7060_();
    }

    public boolean m_128441_(String key) { // contains
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) { // contains(key, type); 99 = any number
        int actual = m_128435_(key);
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte m_128445_(String key) { // getByte
        NumericTag n = number(key);
        return n == null ? 0 : n.m_7063_();
    }

    public int m_128451_(String key) { // getInt
        NumericTag n = number(key);
        return n == null ? 0 : n.m_7047_();
    }

    public long m_128454_(String key) { // getLong
        NumericTag n = number(key);
        return n == null ? 0L : n.m_7046_();
    }

    public double m_128459_(String key) { // getDouble
        NumericTag n = number(key);
        return n == null ? 0.0D : n.m_7061_();
    }

    public boolean m_128471_(String key) { // getBoolean
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) { // getString
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) { // getList
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public void m_128473_(String key) { // remove
        tags.remove(key);
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys are written bare whatever characters they hold, unlike Minecraft's SNBT, which
        // quotes any key that is not a plain identifier.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
