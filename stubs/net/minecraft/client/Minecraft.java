// Stand-in for Minecraft's client: the game's singleton, and a task queue for its thread.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft implements Executor {
    private static Minecraft instance;
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final SoundManager soundManager = new SoundManager();
    public final File gameDirectory;
    public final Options options = new Options();
    public final LevelRenderer levelRenderer = new LevelRenderer(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public ClientLevel level;
    public LocalPlayer player;

    /**
     * Takes only a game directory, while Minecraft's constructor takes the full game
     * configuration.
     */
    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public boolean isSameThread() { return Thread.currentThread() == gameThread; }
    public SoundManager getSoundManager() { return soundManager; }
    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
