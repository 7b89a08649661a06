// Stand-in for Minecraft's SimpleSoundInstance: a sound at a place, or relative to the listener.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public record SimpleSoundInstance(SoundEvent sound, double x, double y, double z, boolean isRelative) implements SoundInstance {
    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        this(sound, x, y, z, false);
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, 0.0, 0.0, 0.0, true); }
}
