// Stand-in of Minecraft's BlockPos class for running the mod here.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.world.phys.Vec3;

public final class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    /** above */
    public BlockPos m_7494_() {
        return new BlockPos(x, y + 1, z);
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** containing: the block that holds the point. */
    public static BlockPos m_274446_(Vec3 pos) {
        return new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }

    /** betweenClosed: every position of the box, corners included. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        int minX = Math.min(a.x, b.x), minY = Math.min(a.y, b.y), minZ = Math.min(a.z, b.z);
        int sizeX = Math.abs(a.x - b.x) + 1, sizeY = Math.abs(a.y - b.y) + 1, sizeZ = Math.abs(a.z - b.z) + 1;
        long total = (long) sizeX * sizeY * sizeZ;
        return () -> new Iterator<>() {
            private long index;

            @Override
            public boolean hasNext() {
                return index < total;
            }

            @Override
            public BlockPos next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Each step makes a new BlockPos, going x, then z, then y. Minecraft's reuses one
                // mutable position and goes x, then y, then z.
                long i = index++;
                int dx = (int) (i % sizeX);
                int dz = (int) ((i / sizeX) % sizeZ);
                int dy = (int) (i / ((long) sizeX * sizeZ));
                return new BlockPos(minX + dx, minY + dy, minZ + dz);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
