package com.midadex.dungeons_iso.api.cullers.room;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/**
 * Collects the blocks on the straight line from the camera to the player's eyes: the culled blocks.
 */
public final class SightlineScanner {
    public static final SightlineScanner INSTANCE = new SightlineScanner();
    /** Distance between the points sampled along the sightline, in blocks. */
    private static final double STEP = 0.05;

    private boolean active;
    // Replaced whole on each scan, so the section compiler always reads one complete set.
    private volatile Set<BlockPos> culled = Set.of();

    private SightlineScanner() {
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            culled = Set.of();
        }
    }

    public void scan(BlockGetter level, Vec3 from, Vec3 to) {
        if (!active) {
            return;
        }
        Set<BlockPos> found = new HashSet<>();
        Vec3 line = to.subtract(from);
        int steps = Math.max(1, (int)Math.ceil(line.length() / STEP));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.add(line.scale((double)i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!level.getBlockState(pos).isAir()) {
                found.add(pos);
            }
        }
        culled = Set.copyOf(found);
    }

    public boolean isCulled(BlockPos pos) {
        return culled.contains(pos);
    }

    public Set<BlockPos> culled() {
        return culled;
    }
}
