/*
 * Declares getters for the block state and block position that an implementing render context
 * exposes.
 */
package com.midadex.dungeons_iso.compat.embeddium;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface EmbeddiumBlockRenderContextAccess {
    BlockState dungeons$getState();
    BlockPos dungeons$getPos();
}
