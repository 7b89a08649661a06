/*
 * Each frame, update() turns both scanners on or off from the mode flag and the presence of a
 * level and player. It then rescans the camera-to-eyes sightline and the space above the head.
 * When the culled set changes, it drops the cached ghosts and queues the sections of blocks that
 * entered or left the set for a rebuild. hidesSky() reports the last result.
 */
package com.midadex.dungeons_iso.api.cullers.room;

import com.midadex.dungeons_iso.mod.Mod;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Runs the cutaway each frame and tells whether the sky is hidden behind it.
 */
public final class CullingBackdrop {
    private static boolean hidesSky;

    private CullingBackdrop() {
    }

    public static void update() {
        Minecraft minecraft = Minecraft.getInstance();
        boolean active = Mod.enabled && minecraft.level != null && minecraft.player != null;
        RoomScanner.INSTANCE.setActive(active);
        SightlineScanner.INSTANCE.setActive(active);
        if (!active) {
            hidesSky = false;
            return;
        }
        Vec3 eyes = minecraft.player.getEyePosition();
        // Read before the scan, which swaps in a new set rather than editing this one, so before
        // and after stay separate and can be compared.
        Set<BlockPos> before = SightlineScanner.INSTANCE.culled();
        SightlineScanner.INSTANCE.scan(minecraft.level, minecraft.gameRenderer.getMainCamera().getPosition(), eyes);
        RoomScanner.INSTANCE.scan(minecraft.level, eyes);
        Set<BlockPos> after = SightlineScanner.INSTANCE.culled();
        if (!before.equals(after)) {
            GhostRenderer.invalidate();
            // Only the sections of blocks that entered or left the set change their meshes.
            before.stream().filter(pos -> !after.contains(pos)).forEach(SectionRebuildQueue.INSTANCE::add);
            after.stream().filter(pos -> !before.contains(pos)).forEach(SectionRebuildQueue.INSTANCE::add);
            SectionRebuildQueue.INSTANCE.flush();
        }
        // True only with a roof within 8 blocks and at least one block cut away; an open sky stays
        // drawn even while a wall is culled.
        hidesSky = RoomScanner.INSTANCE.isUnderRoof() && !after.isEmpty();
    }

    public static boolean hidesSky() {
        return hidesSky;
    }

    public static void reset() {
        hidesSky = false;
    }
}
