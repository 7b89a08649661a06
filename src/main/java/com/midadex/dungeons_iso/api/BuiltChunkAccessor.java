/*
 * Lets code outside the renderer set a render section's important-rebuild flag.
 */
package com.midadex.dungeons_iso.api;

public interface BuiltChunkAccessor {
    void setNeedsImportantRebuild(boolean needsImportantRebuild);
}
