/*
 * Outlines the block at Mod.targetedInteractable in translucent lines when the mod and contextual
 * interaction are on. submit reads the shared Mod and Config state on each call, fetches the
 * block's shape from the client level and hands it to submitShape. submitShape turns the shape's
 * edges into line vertices placed relative to the camera and queues them on the collector.
 */
package com.midadex.dungeons_iso.api;

import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ContextualTargetOutline {
    private ContextualTargetOutline() {
    }

    public static void submit(CameraRenderState cameraRenderState, SubmitNodeCollector submitNodeCollector) {
        Minecraft minecraft = Minecraft.getInstance();
        // Any switch off, no target, no loaded level or no camera state queues nothing; the camera
        // state is needed because submitShape reads its position.
        if (!Mod.enabled || !Config.GSON.instance().isContextualInteract() || Mod.targetedInteractable == null || minecraft.level == null || cameraRenderState == null) {
            return;
        }

        BlockState state = minecraft.level.getBlockState(Mod.targetedInteractable);
        // An air block or an empty shape has no edges to outline, so each returns early.
        if (state.isAir()) {
            return;
        }
        VoxelShape shape = state.getShape(minecraft.level, Mod.targetedInteractable);
        if (shape.isEmpty()) {
            return;
        }

        // The ARGB colour has alpha 0xE6 out of 0xFF, so the outline is slightly see-through.
        submitShape(cameraRenderState, submitNodeCollector, Mod.targetedInteractable, shape, 0xE6FFD126, 2.0F);
    }

    /**
     * Queues the edges of a block-local shape placed at pos as lines of the given colour and width.
     */
    public static void submitShape(CameraRenderState cameraRenderState, SubmitNodeCollector submitNodeCollector, BlockPos pos, VoxelShape shape, int color, float lineWidth) {
        PoseStack poseStack = new PoseStack();
        // Shape edges are block-local, so this offset moves them into camera-relative space; with
        // pos x 10 and camera x 8.5 the shift is 1.5.
        poseStack.translate(
            pos.getX() - cameraRenderState.pos.x,
            pos.getY() - cameraRenderState.pos.y,
            pos.getZ() - cameraRenderState.pos.z
        );
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.linesTranslucent(), (pose, vertexConsumer) -> shape.forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
            float dx = (float)(maxX - minX);
            float dy = (float)(maxY - minY);
            float dz = (float)(maxZ - minZ);
            // The normal is the edge's unit direction, so an edge from 0,0,0 to 1,0,1 gives about
            // 0.707,0,0.707; a zero-length edge keeps a zero normal rather than dividing by zero.
            float length = (float)Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (length > 0.0F) {
                dx /= length;
                dy /= length;
                dz /= length;
            }
            // Each edge becomes one two-vertex segment, and both ends share the same colour,
            // normal and width.
            vertexConsumer.addVertex(pose, (float)minX, (float)minY, (float)minZ).setColor(color).setNormal(pose, dx, dy, dz).setLineWidth(lineWidth);
            vertexConsumer.addVertex(pose, (float)maxX, (float)maxY, (float)maxZ).setColor(color).setNormal(pose, dx, dy, dz).setLineWidth(lineWidth);
        }));
    }
}
