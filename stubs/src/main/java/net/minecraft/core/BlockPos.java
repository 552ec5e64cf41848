// Stand-in for Minecraft's BlockPos: an immutable block position with neighbours and offsets.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { // offset
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_7494_() { // above()
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int n) { // above(int)
        return m_7918_(0, n, 0);
    }

    public BlockPos m_7495_() { // below()
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_121945_(Direction direction) { // relative(Direction)
        return m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
    }

    public Vec3 m_252807_() { // getCenter()
        return new Vec3(m_123341_() + 0.5, m_123342_() + 0.5, m_123343_() + 0.5);
    }
}
