/*
 * Exposes the Gui's screen field through a Mixin-generated getter; callers cast a Gui instance to
 * this interface.
 */
package com.midadex.dungeons_iso.mixin;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Gui.class)
public interface GuiScreenAccessor {
    @Accessor("screen")
    Screen getScreen();
}
