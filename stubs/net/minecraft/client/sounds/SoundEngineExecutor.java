// Stand-in for Minecraft's SoundEngineExecutor: runs the sound work in order, here at once on the
// calling thread instead of on a sound thread.
package net.minecraft.client.sounds;

import java.util.concurrent.Executor;

public class SoundEngineExecutor implements Executor {
    @Override
    public void execute(Runnable task) { task.run(); }
}
