/*
 * Redirects each getBlockState call in the section compiler's compile method. Positions in the
 * sightline scanner's culled set read as air's default state, and all others get the region's real
 * state, so culled blocks are left out of the built mesh. Meshes change only when a section is
 * recompiled, which is why CullingBackdrop queues the sections whose blocks entered or left the
 * set.
 */
package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.api.cullers.room.SightlineScanner;

import net.minecraft.client.renderer.chunk.RenderSectionRegion;
import net.minecraft.client.renderer.chunk.SectionCompiler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Culled positions read as air while a section is compiled, so their blocks stay out of its mesh.
 */
@Mixin(SectionCompiler.class)
public class SectionCompilerMixin {
    @Redirect(
            method = "compile",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/chunk/RenderSectionRegion;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;")
    )
    private BlockState dungeons_iso$readCulledAsAir(RenderSectionRegion region, BlockPos pos) {
        return SightlineScanner.INSTANCE.isCulled(pos) ? Blocks.AIR.defaultBlockState() : region.getBlockState(pos);
    }
}
