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
	@Shadow
	private void m_233602_(double x, double y, double z, SoundEvent eventForge,
			SoundSource soundCategory, float volume, float pitch,
			boolean distanceDelay, long seed) {
		throw new AssertionError("Mixin shadow");
	}

	/**
	 * Both playSound overloads route through this one inner call, so they share the same listener
	 * logic.
	 */
	@Redirect(method = {
			"playSound(Lnet/minecraft/entity/player/PlayerEntity;DDDLnet/minecraft/registry/entry/RegistryEntry;Lnet/minecraft/sound/SoundCategory;FFJ)V",
			"playSound(DDDLnet/minecraft/sound/SoundEvent;Lnet/minecraft/sound/SoundCategory;FFZ)V" }, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;playSound(DDDLnet/minecraft/sound/SoundEvent;Lnet/minecraft/sound/SoundCategory;FFZJ)V"))
	private void dungeons_iso$dispatchPositionalSound(
			ClientLevel world,
			double x,
			double y,
			double z,
			SoundEvent soundEvent,
			SoundSource soundCategory,
			float volume,
			float pitch,
			boolean useDistance,
			long seed) {
		var client = Minecraft.m_91087_();
		if (!Mod.enabled || client.f_91074_ == null || client.f_91063_ == null) {
			// With the mode off or the camera not ready, the original call runs unchanged.
			m_233602_(x, y, z, soundEvent, soundCategory, volume, pitch, useDistance, seed);
			return;
		}

		var camera = client.f_91063_.m_109153_();
		if (camera == null || !camera.m_90593_()) {
			m_233602_(x, y, z, soundEvent, soundCategory, volume, pitch, useDistance, seed);
			return;
		}

		var playerPosition = client.f_91074_.m_146892_();
		var cameraPosition = camera.m_90583_();
		// Moves from the camera toward the player by soundListenerBias. Example: camera (0,10,0),
		// player (0,0,0), bias 0.5 gives (0,5,0). Bias 0 stays at the camera.
		var listenerPosition = cameraPosition.m_82549_(playerPosition.m_82546_(cameraPosition).m_82490_(Config.GSON.instance().soundListenerBias));
		// Distance is taken from this point, not the camera, matching the listener set in
		// ForgeSoundSystemMixin.
		var listenerDistanceSquared = listenerPosition.m_82531_(x, y, z);
		SimpleSoundInstance sound = new SimpleSoundInstance(
				soundEvent,
				soundCategory,
				volume,
				pitch,
				RandomSource.m_216335_(seed),
				x,
				y,
				z);

		// Delays apply only past 10 blocks (squared distance 100). Example: squared distance 400
		// is 20 blocks, giving a delay of 10.
		if (useDistance && listenerDistanceSquared > 100.0D)
			client.m_91106_().m_120369_(sound, (int) (Math.sqrt(listenerDistanceSquared) / 2.0D));
		else
			client.m_91106_().m_120367_(sound);
	}

}
