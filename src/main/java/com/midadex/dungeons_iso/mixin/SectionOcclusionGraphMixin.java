/*
 * Adds two head injections to the section occlusion graph that cancel its update methods while the
 * state they need is absent. Both guards read the target's own fields through shadows: the atomic
 * reference to the current graph and the nullable view area. A cancelled call returns before any
 * original code runs. When the state is present, the original method runs unchanged.
 */
package com.midadex.dungeons_iso.mixin;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.ChunkLoadingRenderState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SectionOcclusionGraph.class)
public class SectionOcclusionGraphMixin {
    /**
     * Only the held value is read, to test whether a graph exists yet.
     */
    @Shadow
    private final AtomicReference<?> currentGraph = new AtomicReference<>();

    @Shadow
    private @Nullable ViewArea viewArea;

    // Skip the partial update while no graph state exists yet.
    @Inject(method = "runPartialUpdate", at = @At("HEAD"), cancellable = true)
    private void runPartialUpdateXIV(CameraRenderState camera, LongSet loadedExpectedChunks, CallbackInfo ci) {
        // Each call checks again, so updates resume once a graph has been stored.
        if (currentGraph.get() == null) {
            ci.cancel();
        }
    }

    // Skip the update while the view area has not been set.
    @Inject(method = "update", at = @At("HEAD"), cancellable = true)
    public void updateXIV(CameraRenderState camera, int fov, ChunkLoadingRenderState chunkLoadingRenderState, CallbackInfo ci) {
        if (this.viewArea == null) ci.cancel();
    }

}
