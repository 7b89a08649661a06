// Stand-in for Minecraft's SoundManager: hands sounds and the camera to the sound engine.
package net.minecraft.client.sounds;

import net.minecraft.client.Camera;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final SoundEngine soundEngine = new SoundEngine();

    public void play(SoundInstance sound) { soundEngine.play(sound); }
    public void playDelayed(SoundInstance sound, int delay) { soundEngine.playDelayed(sound, delay); }
    public void updateSource(Camera camera) { soundEngine.updateSource(camera); }
}
