// Stand-in for Minecraft's NbtUtils: only compareNbt, which the mod calls.
package net.minecraft.nbt;

public class NbtUtils {

    /**
     * compareNbt(expected, actual, partial): whether actual matches expected. A null expected matches
     * anything. With partial, a compound matches when it has every key of the expected one with a
     * matching value (extra keys allowed), and a list when each expected element matches one of its own.
     */
    public static boolean m_129235_(Tag expected, Tag actual, boolean partial) {
        if (expected == actual || expected == null) {
            return true;
        }
        if (actual == null || expected.getClass() != actual.getClass()) {
            return false;
        }
        if (expected instanceof CompoundTag wanted) {
            CompoundTag has = (CompoundTag) actual;
            if (!partial && wanted.m_128431_().size() != has.m_128431_().size()) {
                return false;
            }
            for (String key : wanted.m_128431_()) {
                if (!m_129235_(wanted.m_128423_(key), has.m_128423_(key), partial)) {
                    return false;
                }
            }
            return true;
        }
        // An empty expected list matches any list here; Minecraft's needs an empty one.
        if (expected instanceof ListTag wanted && partial) {
            ListTag has = (ListTag) actual;
            for (Tag element : wanted) {
                if (has.stream().noneMatch(each -> m_129235_(element, each, true))) {
                    return false;
                }
            }
            return true;
        }
        return expected.equals(actual);
    }
}
