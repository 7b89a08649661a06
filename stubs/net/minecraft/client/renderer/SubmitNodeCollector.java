// Stand-in for Minecraft's SubmitNodeCollector: draws custom geometry at once and keeps it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<VertexConsumer> geometry = new ArrayList<>();

    /**
     * Draws as soon as it is called, while the game records the renderer and draws it later in the
     * frame.
     */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        VertexConsumer vertexConsumer = new VertexConsumer();
        renderer.render(poseStack.last(), vertexConsumer);
        geometry.add(vertexConsumer);
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer vertexConsumer);
    }
}
