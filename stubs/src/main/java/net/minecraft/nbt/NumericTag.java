// Stand-in for Minecraft's NumericTag: the common reads of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long m_7046_(); // getAsLong()

    public abstract int m_7047_(); // getAsInt()

    public abstract double m_7061_(); // getAsDouble()

    public byte m_7063_() { // getAsByte()
        return (byte) m_7047_();
    }

    @Override
    public Tag m_6426_() {
        return this; // number tags are immutable
    }
}
