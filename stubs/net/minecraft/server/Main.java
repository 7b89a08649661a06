// Stand-in for the game's dedicated-server start: loads the mod on the server side and tells
// whether a client mixin reached the game's classes.
package net.minecraft.server;

import com.midadex.dungeons_iso.api.BuiltChunkAccessor;

import net.fabricmc.loader.host.Host;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Host.boot("server");
        System.out.println("client mixins applied: " + BuiltChunkAccessor.class.isAssignableFrom(SectionRenderDispatcher.RenderSection.class));
    }
}
