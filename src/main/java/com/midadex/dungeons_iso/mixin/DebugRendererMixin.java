/*
 * Draws an outline around the block in Mod.targetedInteractable during the debug render pass, but
 * only while perspective mode and the contextual-interact setting are both on. Each call looks up
 * that block's state and shape and hands the shape to ClientInit.drawCuboidShapeOutline with a
 * position offset and fixed color arguments. Any missing piece ends the call without drawing.
 */
package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.ClientInit;
import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DebugRenderer.class)
public abstract class DebugRendererMixin {
	/**
	 * Runs at HEAD on every call and never cancels, so the vanilla debug drawing still follows.
	 */
	@Inject(method = "render", at = @At(value = "HEAD"))
	private void drawWorldOverlaysXIV(PoseStack matrices, MultiBufferSource.BufferSource vertexConsumers,
			double cameraX, double cameraY, double cameraZ, CallbackInfo info) {
		var client = Minecraft.m_91087_();
		var gameRenderer = client.f_91063_;
		var camera = gameRenderer.m_109153_();

		if (!Mod.enabled || !Config.GSON.instance().isContextualInteract())
			return;

		var pos = Mod.targetedInteractable;

		if (pos == null || client.f_91073_ == null || client.f_91074_ == null)
			return;

		var world = client.f_91073_;
		var state = world.m_8055_(pos);
		if (state.m_60795_())
			return;
		var shape = state.m_60651_(world, pos, CollisionContext.m_82750_(camera.m_90592_()));
		if (shape.m_83281_())
			return;

		var cam = camera.m_90583_();
		var lines = vertexConsumers.m_6299_(RenderType.m_110504_());
		// Subtracting the three components of cam from the block position gives an offset relative
		// to the camera rather than an absolute world position.
		ClientInit.drawCuboidShapeOutline(matrices, lines, shape,
				pos.m_123341_() - cam.f_82479_,
				pos.m_123342_() - cam.f_82480_,
				pos.m_123343_() - cam.f_82481_, 1.0F, 0.82F, 0.15F, 0.9F);
	}

}
