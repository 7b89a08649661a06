/*
 * Intercepts the playSound call made inside ClientLevel's playSeededSound and playLocalSound.
 * While perspective mode is on, it times positional sounds by their distance from a listener point
 * between the camera and the player's eyes. When the mode is off, or no player or initialized
 * camera exists, it passes the original arguments straight to the shadowed playSound.
 */
package com.midadex.dungeons_iso.mixin;

import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ClientLevel.class)
public abstract class ForgeClientWorldSoundMixin {
	/**
	 * The body is never meant to run, because Mixin binds calls here to ClientLevel's own
	 * playSound.
	 */
	@Shadow
	private void playSound(double x, double y, double z, SoundEvent soundEvent,
			SoundSource soundSource, float volume, float pitch,
			boolean distanceDelay, long seed) {
		throw new AssertionError("Mixin shadow");
	}

	@Redirect(method = {
			"playSeededSound(Lnet/minecraft/world/entity/player/Player;DDDLnet/minecraft/core/Holder;Lnet/minecraft/sounds/SoundSource;FFJ)V",
			"playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V" }, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;playSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZJ)V"))
	private void dungeons_iso$dispatchPositionalSound(
			ClientLevel level,
			double x,
			double y,
			double z,
			SoundEvent soundEvent,
			SoundSource soundSource,
			float volume,
			float pitch,
			boolean useDistance,
			long seed) {
		var client = Minecraft.getInstance();
		if (!Mod.enabled || client.player == null || client.gameRenderer == null) {
			playSound(x, y, z, soundEvent, soundSource, volume, pitch, useDistance, seed);
			return;
		}

		var camera = client.gameRenderer.getMainCamera();
		if (camera == null || !camera.isInitialized()) {
			playSound(x, y, z, soundEvent, soundSource, volume, pitch, useDistance, seed);
			return;
		}

		var playerPosition = client.player.getEyePosition();
		var cameraPosition = camera.getPosition();
		// The listener lies on the line from the camera to the eyes, scaled by soundListenerBias.
		// A bias of 0 keeps the camera position and 1 reaches the eyes. With the camera at y=10,
		// the eyes at y=0 and a bias of 0.5, the listener sits at y=5.
		var listenerPosition = cameraPosition.add(playerPosition.subtract(cameraPosition).scale(Config.GSON.instance().soundListenerBias));
		var listenerDistanceSquared = listenerPosition.distanceToSqr(x, y, z);
		SimpleSoundInstance sound = new SimpleSoundInstance(
				soundEvent,
				soundSource,
				volume,
				pitch,
				RandomSource.create(seed),
				x,
				y,
				z);

		// Only distance-using sounds beyond 10 blocks (squared distance over 100) are delayed, by
		// half the distance: 40 blocks gives sqrt(1600)/2 = 20, while exactly 10 plays at once.
		if (useDistance && listenerDistanceSquared > 100.0D)
			client.getSoundManager().playDelayed(sound, (int) (Math.sqrt(listenerDistanceSquared) / 2.0D));
		else
			client.getSoundManager().play(sound);
	}

}
