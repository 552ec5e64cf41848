// Stand-in for Minecraft's LongTag: an immutable long NBT value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(TAG_LONG, value);
    }

    public static LongTag m_128882_(long value) { // valueOf
        // Always a new tag; Minecraft reuses cached tags for small values.
        return new LongTag(value);
    }
}
