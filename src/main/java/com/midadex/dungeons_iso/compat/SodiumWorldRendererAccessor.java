/*
 * Exposes the Sodium RenderSectionManager held by an implementing renderer object.
 */
package com.midadex.dungeons_iso.compat;

import net.caffeinemc.mods.sodium.client.render.chunk.RenderSectionManager;

public interface SodiumWorldRendererAccessor {
    RenderSectionManager sectionManager();
}
