// Stand-in for Minecraft's SimpleSoundInstance: a sound at a place, or relative to the listener.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    public final SoundEvent sound;
    public final double x;
    public final double y;
    public final double z;
    private final boolean relative;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
        this(sound, x, y, z, false);
    }

    private SimpleSoundInstance(SoundEvent sound, double x, double y, double z, boolean relative) {
        this.sound = sound;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, 0.0, 0.0, 0.0, true);
    }

    @Override
    public boolean isRelative() {
        return relative;
    }
}
