// Stand-in for Minecraft's RenderSectionRegion: the level as a section compiler reads it.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public record RenderSectionRegion(BlockGetter level) implements BlockGetter {
    @Override
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
}
