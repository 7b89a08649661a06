// Stand-in for Minecraft's SectionRenderDispatcher: its RenderSection and rebuild flag.
package net.minecraft.client.renderer.chunk;

public class SectionRenderDispatcher {
    public class RenderSection {
        private boolean needsImportantRebuild;
    }
}
