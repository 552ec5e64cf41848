// Stand-in for Minecraft's NumericTag and its byte, int and double tags: an immutable number NBT value.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte type;
    private final Number value;

    NumericTag(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    static NumericTag ofByte(byte value) {
        return new NumericTag(TAG_BYTE, value);
    }

    static NumericTag ofInt(int value) {
        return new NumericTag(TAG_INT, value);
    }

    static NumericTag ofDouble(double value) {
        return new NumericTag(TAG_DOUBLE, value);
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    /**
     * A double tag truncates toward zero in these getters (-1.5 gives -1), unlike Minecraft's
     * DoubleTag, which floors it to -2.
     */
    public long m_7046_() { // getAsLong()
        return value.longValue();
    }

    public int m_7047_() { // getAsInt()
        return value.intValue();
    }

    public double m_7061_() { // getAsDouble()
        return value.doubleValue();
    }

    public byte m_7063_() { // getAsByte()
        return value.byteValue();
    }

    @Override
    public String m_7916_() {
        return value.toString();
    }

    @Override
    public Tag m_6426_() {
        return this; // number tags are immutable
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.type == type && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
