// Stand-in for Minecraft's SectionOcclusionGraph: update() needs a view area, then a graph state.
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.ChunkLoadingRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

import org.jspecify.annotations.Nullable;

public class SectionOcclusionGraph {
    private final AtomicReference<LongSet> currentGraph = new AtomicReference<>();
    private @Nullable ViewArea viewArea;

    public void waitAndReset(@Nullable ViewArea viewArea) {
        this.viewArea = viewArea;
        currentGraph.set(null);
    }

    public void runFullUpdate() { currentGraph.set(new LongOpenHashSet()); }
    public @Nullable LongSet graphState() { return currentGraph.get(); }

    public void update(CameraRenderState camera, int fov, ChunkLoadingRenderState chunkLoadingRenderState) {
        viewArea.repositionCamera(SectionPos.of(BlockPos.containing(camera.pos.x, camera.pos.y, camera.pos.z)));
        runPartialUpdate(camera, chunkLoadingRenderState.loadedChunks);
    }

    /**
     * Just adds the loaded chunk keys, while the game's partial update searches sections outward
     * from the camera.
     */
    private void runPartialUpdate(CameraRenderState camera, LongSet loadedExpectedChunks) {
        currentGraph.get().addAll(loadedExpectedChunks);
    }
}
