/*
 * Sets underRoof when any of the 8 blocks straight above the block holding the eyes is not air,
 * stopping at the first such block. Scans while inactive do nothing, and deactivating clears the
 * flag. Example: eyes at y 65.62 fall in head block y 65, so y 66 to 73 are checked.
 */
package com.midadex.dungeons_iso.api.cullers.room;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/**
 * Tells whether the player stands under a roof.
 */
public final class RoomScanner {
    public static final RoomScanner INSTANCE = new RoomScanner();
    /** How many blocks above the head a roof is looked for. */
    public static final int ROOF_SEARCH_HEIGHT = 8;

    private boolean active;
    private boolean underRoof;

    private RoomScanner() {
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            underRoof = false;
        }
    }

    public void scan(BlockGetter level, Vec3 eyes) {
        if (!active) {
            return;
        }
        BlockPos head = BlockPos.containing(eyes.x, eyes.y, eyes.z);
        underRoof = false;
        for (int dy = 1; dy <= ROOF_SEARCH_HEIGHT && !underRoof; dy++) {
            underRoof = !level.getBlockState(head.above(dy)).isAir();
        }
    }

    public boolean isUnderRoof() {
        return underRoof;
    }
}
