/*
 * Declares a single getter that returns a VisibilitySet occlusion graph.
 */
package com.midadex.dungeons_iso.api;

import net.minecraft.client.renderer.chunk.VisibilitySet;

public interface ChunkDataAccessor {
    VisibilitySet getOcclusionGraph();
}
