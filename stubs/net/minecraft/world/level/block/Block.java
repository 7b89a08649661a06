// Stand-in for Minecraft's Block: a block type with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final BlockState defaultBlockState;

    public Block(VoxelShape shape) { defaultBlockState = new BlockState(this, shape); }
    public BlockState defaultBlockState() { return defaultBlockState; }
}
