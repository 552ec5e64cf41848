// Stand-in for Minecraft's DoubleTag: an immutable double NBT value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag m_128500_(double value) { // valueOf
        return new DoubleTag(value);
    }

    @Override
    public byte m_7060_() {
        return 6;
    }

    @Override
    public long m_7046_() {
        return (long) Math.floor(value);
    }

    @Override
    public int m_7047_() {
        return (int) Math.floor(value);
    }

    @Override
    public double m_7061_() {
        return value;
    }

    @Override
    public String m_7916_() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoubleTag t && t.value == value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
