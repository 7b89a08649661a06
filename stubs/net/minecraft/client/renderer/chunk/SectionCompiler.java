// Stand-in for Minecraft's SectionCompiler: returns the positions of a section it would mesh.
package net.minecraft.client.renderer.chunk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.state.BlockState;

public class SectionCompiler {
    public List<BlockPos> compile(SectionPos sectionPos, RenderSectionRegion region) {
        List<BlockPos> meshed = new ArrayList<>();
        for (int i = 0; i < 16 * 16 * 16; i++) {
            BlockPos pos = new BlockPos((sectionPos.x() << 4) + (i & 15), (sectionPos.y() << 4) + (i >> 8), (sectionPos.z() << 4) + (i >> 4 & 15));
            BlockState state = region.getBlockState(pos);
            if (!state.isAir()) {
                meshed.add(pos);
            }
        }
        return meshed;
    }
}
