// Stand-in for Minecraft's SoundEngineExecutor: runs sound work at once, on the calling thread.
package net.minecraft.client.sounds;

import java.util.concurrent.Executor;

public class SoundEngineExecutor implements Executor {
    @Override
    public void execute(Runnable task) { task.run(); }
}
