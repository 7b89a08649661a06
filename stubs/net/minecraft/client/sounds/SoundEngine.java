// Stand-in for Minecraft's SoundEngine: keeps what it played and queued; the listener follows the camera.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Library;
import com.mojang.blaze3d.audio.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private boolean loaded;
    private Listener listener = new Listener();
    private SoundEngineExecutor executor = new SoundEngineExecutor();
    private final ChannelAccess channelAccess = new ChannelAccess();
    public final List<SoundInstance> playing = new ArrayList<>();
    public final Map<SoundInstance, Integer> queuedSounds = new HashMap<>();

    public void reload() { loaded = true; }
    public Listener getListener() { return listener; }
    /**
     * Stores the raw delay, while the game stores the current tick count plus the delay.
     */
    public void playDelayed(SoundInstance sound, int delay) { queuedSounds.put(sound, delay); }

    public void updateSource(Camera camera) {
        if (loaded && camera.isInitialized()) {
            executor.execute(() -> {
                listener.setListenerPosition(camera.getPosition());
                listener.setListenerOrientation(camera.getLookVector(), camera.getUpVector());
            });
        }
    }

    public void play(SoundInstance sound) {
        if (loaded) {
            channelAccess.createHandle(Library.Pool.STATIC).thenAccept(channel -> playing.add(sound));
        }
    }
}
