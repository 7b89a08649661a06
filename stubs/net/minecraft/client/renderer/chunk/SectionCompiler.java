// Stand-in for Minecraft's SectionCompiler: returns the positions in a section that it would mesh.
package net.minecraft.client.renderer.chunk;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

public class SectionCompiler {
    public List<BlockPos> compile(SectionPos sectionPos, RenderSectionRegion region) {
        List<BlockPos> meshed = new ArrayList<>();
        for (int i = 0; i < 4096; i++) {
            BlockPos pos = new BlockPos(sectionPos.x() * 16 + (i & 15), sectionPos.y() * 16 + (i >> 8), sectionPos.z() * 16 + (i >> 4 & 15));
            if (!region.getBlockState(pos).isAir()) {
                meshed.add(pos);
            }
        }
        return meshed;
    }
}
