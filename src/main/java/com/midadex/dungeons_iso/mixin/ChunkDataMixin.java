/*
 * Mixes BuiltChunkAccessor into SectionRenderDispatcher.RenderSection, so callers holding the
 * interface can write that section's private needsImportantRebuild field.
 */
package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.api.BuiltChunkAccessor;

import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(SectionRenderDispatcher.RenderSection.class)
public class ChunkDataMixin implements BuiltChunkAccessor {

    @Shadow
    private boolean needsImportantRebuild;

    @Override
    public void setNeedsImportantRebuild(boolean needsImportantRebuild) {
        this.needsImportantRebuild = needsImportantRebuild;
    }
}
