// Stand-in for Minecraft's SubmitNodeCollector: runs each custom geometry renderer at once and
// keeps what it drew, with its render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public final List<RenderType> renderTypes = new ArrayList<>();
    public final List<VertexConsumer> geometry = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        VertexConsumer vertexConsumer = new VertexConsumer();
        renderer.render(poseStack.last(), vertexConsumer);
        renderTypes.add(renderType);
        geometry.add(vertexConsumer);
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer vertexConsumer);
    }
}
