package com.midadex.dungeons_iso.mixin.compat.sodium;

import com.midadex.dungeons_iso.compat.SodiumWorldRendererAccessor;

import net.caffeinemc.mods.sodium.client.render.SodiumWorldRenderer;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Implementation of the {@link SodiumWorldRendererAccessor} interface.
 *
 * @see SodiumWorldRendererAccessor
 */
@Mixin(value = SodiumWorldRenderer.class)
public abstract class SodiumWorldRendererMixin implements SodiumWorldRendererAccessor {

}
