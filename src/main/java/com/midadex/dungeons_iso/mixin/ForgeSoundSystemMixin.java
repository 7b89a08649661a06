/*
 * Moves the sound listener while perspective mode is on. When the engine updates its listener from
 * the camera, the hook computes a point between the camera and the player's eyes, queues it with
 * the camera's orientation on the engine executor, and cancels the vanilla update. Before a
 * non-relative sound's channel handle is created, the same update is queued again so the new sound
 * starts against the current listener.
 */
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
	private boolean loaded;

	@Shadow
	private Listener listener;

	@Shadow
	private SoundEngineExecutor executor;

	/**
	 * Each guard returns without cancelling. The vanilla listener update therefore still runs when
	 * the mode is off, the engine is not loaded, the camera is uninitialized or no player exists.
	 */
	@Inject(method = "updateSource", at = @At("HEAD"), cancellable = true)
	private void dungeons_iso$repositionListener(Camera camera,
			CallbackInfo callback) {
		if (!Mod.enabled) {
			return;
		}
		if (!loaded || !camera.isInitialized()) {
			return;
		}
		var client = Minecraft.getInstance();
		if (client.player == null) {
			return;
		}

		dungeons_iso$queueListenerUpdate(camera, client);
		callback.cancel();
	}

	/**
	 * Fires just before createHandle inside play and never cancels, so the sound continues
	 * normally after the update is queued.
	 */
	@Inject(method = "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/sounds/ChannelAccess;createHandle(Lcom/mojang/blaze3d/audio/Library$Pool;)Ljava/util/concurrent/CompletableFuture;"))
	private void dungeons_iso$updateListenerBeforeSoundStarts(
			SoundInstance soundInstance,
			CallbackInfo callback) {
		// Instances for which isRelative is true leave the listener untouched.
		if (soundInstance.isRelative()) {
			return;
		}
		if (!Mod.enabled) {
			return;
		}
		if (!loaded) {
			return;
		}

		var client = Minecraft.getInstance();
		if (client.player == null || client.gameRenderer == null) {
			return;
		}
		var camera = client.gameRenderer.getMainCamera();
		if (camera == null || !camera.isInitialized()) {
			return;
		}

		dungeons_iso$queueListenerUpdate(camera, client);
	}

	/**
	 * Position and orientation are computed on the calling thread and captured by the task. The
	 * Vector3f copies keep later changes to the camera's vectors out of the queued values.
	 */
	private void dungeons_iso$queueListenerUpdate(Camera camera, Minecraft client) {
		var playerPosition = client.player.getEyePosition();
		var cameraPosition = camera.getPosition();
		var listenerPosition = cameraPosition.add(playerPosition.subtract(cameraPosition).scale(Config.GSON.instance().soundListenerBias));
		var forward = new Vector3f(camera.getLookVector());
		var up = new Vector3f(camera.getUpVector());

		executor.execute(() -> {
			listener.setListenerPosition(listenerPosition);
			listener.setListenerOrientation(forward, up);
		});
	}

}
