// Stand-in for Minecraft's ChannelAccess: hands out a channel from a pool.
package net.minecraft.client.sounds;

import com.mojang.blaze3d.audio.Library;

import java.util.concurrent.CompletableFuture;

public class ChannelAccess {
    public CompletableFuture<Library.Pool> createHandle(Library.Pool pool) { return CompletableFuture.completedFuture(pool); }
}
