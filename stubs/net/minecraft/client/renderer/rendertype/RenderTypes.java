// Stand-in for Minecraft's RenderTypes.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LINES_TRANSLUCENT = new RenderType("lines_translucent");

    private RenderTypes() {
    }

    public static RenderType linesTranslucent() { return LINES_TRANSLUCENT; }
}
