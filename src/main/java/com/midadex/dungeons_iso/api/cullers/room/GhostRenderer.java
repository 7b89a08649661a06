/*
 * Each frame while the mode is on and a level exists, submits an outline of every culled block's
 * shape. The shapes are read from the level only on the first frame after invalidate(), which
 * CullingBackdrop calls when the culled set changes, and are reused until then. So a block
 * replaced inside an unchanged set keeps its old outline.
 */
package com.midadex.dungeons_iso.api.cullers.room;

import com.midadex.dungeons_iso.api.ContextualTargetOutline;
import com.midadex.dungeons_iso.mod.Mod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Draws the culled blocks as faint line ghosts, so the cut-away terrain stays readable.
 */
public final class GhostRenderer {
    private static final int GHOST_COLOR = 0x40FFFFFF;
    /** The culled blocks' shapes, rebuilt after invalidate(). */
    private static Map<BlockPos, VoxelShape> ghosts;

    private GhostRenderer() {
    }

    public static void submit(CameraRenderState cameraRenderState, SubmitNodeCollector submitNodeCollector) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!Mod.enabled || minecraft.level == null || cameraRenderState == null) {
            return;
        }
        // Rebuilt here on the render path rather than in invalidate(), so it reads the set the
        // latest scan left.
        if (ghosts == null) {
            ghosts = new LinkedHashMap<>();
            for (BlockPos pos : SightlineScanner.INSTANCE.culled()) {
                ghosts.put(pos, minecraft.level.getBlockState(pos).getShape(minecraft.level, pos));
            }
        }
        ghosts.forEach((pos, shape) -> ContextualTargetOutline.submitShape(cameraRenderState, submitNodeCollector, pos, shape, GHOST_COLOR, 1.0F));
    }

    public static void invalidate() {
        ghosts = null;
    }
}
