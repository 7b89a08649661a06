// Stand-in for Minecraft's ChunkLoadingRenderState: the chunks expected to be loaded.
package net.minecraft.client.renderer.state.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

public class ChunkLoadingRenderState {
    public final LongSet loadedChunks = new LongOpenHashSet();
}
