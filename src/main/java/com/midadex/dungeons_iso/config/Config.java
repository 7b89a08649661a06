package com.midadex.dungeons_iso.config;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/**
 * The mod's settings, read once from config/dungeons_iso.json under the game directory; a missing
 * file or field keeps its default.
 */
public class Config {
    public static final Handler GSON = new Handler();

    /** Whether the targeted block gets an outline. */
    public boolean contextualInteract = true;
    /** Where the sound listener sits on the line from the camera (0) to the player's eyes (1). */
    public double soundListenerBias = 0.5;

    public boolean isContextualInteract() {
        return contextualInteract;
    }

    /** Holds the settings, loading them on first use. */
    public static final class Handler {
        private Config instance;

        private Handler() {
        }

        public synchronized Config instance() {
            if (instance == null) {
                Path file = Minecraft.getInstance().gameDirectory.toPath().resolve("config/dungeons_iso.json");
                // An absent file reads as {}, so every setting keeps its default.
                try (Reader reader = Files.exists(file) ? Files.newBufferedReader(file) : new StringReader("{}")) {
                    instance = new Gson().fromJson(reader, Config.class);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return instance;
        }
    }
}
