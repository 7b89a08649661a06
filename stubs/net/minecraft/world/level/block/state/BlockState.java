// Stand-in for Minecraft's BlockState: its block and shape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block, VoxelShape shape) {
    /**
     * The game also counts cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return shape; }
}
