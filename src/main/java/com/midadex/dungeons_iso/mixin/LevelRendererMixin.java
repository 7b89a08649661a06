/*
 * Hooks three LevelRenderer methods to add the mod's world rendering. After entities are
 * submitted, it queues GhostRenderer output and the contextual target outline on the same
 * collector. At the start of renderLevel it refreshes CullingBackdrop and, when that reports the
 * sky hidden, blacks out a colour argument. addSkyPass is skipped whenever
 * CullingBackdrop.hidesSky is true. CullingBackdrop's state is shared by the two methods that read
 * it.
 */
package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.api.ContextualTargetOutline;
import com.midadex.dungeons_iso.api.cullers.room.CullingBackdrop;
import com.midadex.dungeons_iso.api.cullers.room.GhostRenderer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.joml.Matrix4fc;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public class LevelRendererMixin {
    @Inject(
            method = "submitEntities",
            at = @At("TAIL")
    )
    private void submitCulledTerrainGhosts(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector submitNodeCollector, CallbackInfo ci) {
        // Running at TAIL queues these after the vanilla entity submissions, and the outline goes
        // in after the ghosts.
        GhostRenderer.submit(levelRenderState.cameraRenderState, submitNodeCollector);
        ContextualTargetOutline.submit(levelRenderState.cameraRenderState, submitNodeCollector);
    }

    @Inject(
            method = "renderLevel",
            at = @At("HEAD")
    )
    private void prepareCutawayBackdrop(GraphicsResourceAllocator graphicsResourceAllocator, DeltaTracker deltaTracker, boolean renderBlockOutline, CameraRenderState cameraRenderState, Matrix4fc matrix4fc, GpuBufferSlice gpuBufferSlice, Vector4f vector4f, boolean renderWorld, ChunkSectionsToRender chunkSectionsToRender, CallbackInfo ci) {
        // update runs at HEAD, before the vanilla body, so the hidesSky check just below sees the
        // state it has just refreshed.
        CullingBackdrop.update();
        if (CullingBackdrop.hidesSky()) {
            // This changes the caller's Vector4f in place to opaque black, 0,0,0,1, so
            // renderLevel's own body reads the new values.
            vector4f.set(0.0f, 0.0f, 0.0f, 1.0f);
        }
    }

    @Inject(
            method = "addSkyPass",
            at = @At("HEAD"),
            cancellable = true
    )
    private void hideSkyBehindCutaway(FrameGraphBuilder frameGraphBuilder, CameraRenderState cameraRenderState, GpuBufferSlice gpuBufferSlice, CallbackInfo ci) {
        if (CullingBackdrop.hidesSky()) {
            // Cancelling at HEAD skips all of addSkyPass, so no sky pass is added to the frame
            // graph.
            ci.cancel();
        }
    }
}
