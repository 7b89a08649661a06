// Stand-in for the dedicated server's start: loads the mod, tells if a client mixin applied.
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
