package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;
import com.mojang.blaze3d.audio.Listener;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundEngineExecutor;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public abstract class ForgeSoundSystemMixin {
	@Shadow
	private boolean f_120219_;

	@Shadow
	private Listener f_120221_;

	@Shadow
	private SoundEngineExecutor f_120223_;

	/**
	 * While the mode is on, the normal listener update is replaced by the biased position and
	 * cancelled. When a guard fails, the normal update runs.
	 */
	@Inject(method = "updateListenerPosition", at = @At("HEAD"), cancellable = true)
	private void dungeons_iso$repositionListener(Camera activeRenderInfo,
			CallbackInfo callback) {
		if (!Mod.enabled) {
			return;
		}
		if (!f_120219_ || !activeRenderInfo.m_90593_()) {
			return;
		}
		var client = Minecraft.m_91087_();
		if (client.f_91074_ == null) {
			return;
		}

		dungeons_iso$queueListenerUpdate(activeRenderInfo, client);
		callback.cancel();
	}

	/**
	 * Repositions the listener just before a new source is created, so the sound starts from the
	 * biased position rather than waiting for the next update.
	 */
	@Inject(method = "play(Lnet/minecraft/client/sound/SoundInstance;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/sound/Channel;createSource(Lnet/minecraft/client/sound/SoundEngine$RunMode;)Ljava/util/concurrent/CompletableFuture;"))
	private void dungeons_iso$updateListenerBeforeSoundStarts(
			SoundInstance soundInstanceForge,
			CallbackInfo callback) {
		// Instances for which m_7796_ is true leave the listener untouched.
		if (soundInstanceForge.m_7796_()) {
			return;
		}
		if (!Mod.enabled) {
			return;
		}
		if (!f_120219_) {
			return;
		}

		var client = Minecraft.m_91087_();
		if (client.f_91074_ == null || client.f_91063_ == null) {
			return;
		}
		var camera = client.f_91063_.m_109153_();
		if (camera == null || !camera.m_90593_()) {
			return;
		}

		dungeons_iso$queueListenerUpdate(camera, client);
	}

	private void dungeons_iso$queueListenerUpdate(Camera camera, Minecraft client) {
		var config = Config.GSON.instance();
		var playerPosition = client.f_91074_.m_146892_();
		var cameraPosition = camera.m_90583_();
		// Same formula as the positional sound redirect, so delay distance and listener position
		// agree.
		var listenerPosition = cameraPosition.m_82549_(playerPosition.m_82546_(cameraPosition).m_82490_(config.soundListenerBias));
		// Copied into new vectors before queuing, so later camera changes cannot alter the queued
		// update.
		var forward = new Vector3f(camera.m_253058_());
		var up = new Vector3f(camera.m_253028_());

		// Listener writes go through the sound executor, so they stay ordered with other
		// sound-engine work.
		f_120223_.execute(() -> {
			f_120221_.m_83739_(listenerPosition);
			f_120221_.m_252991_(forward, up);
		});
	}

}
