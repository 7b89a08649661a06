// Stand-in for Minecraft's VertexConsumer: keeps the positions (placed by the pose) and normals.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Vector3f> normals = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        positions.add(pose.pose().transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public VertexConsumer setColor(int color) { return this; }

    /**
     * Stores the normal as given; Minecraft's version transforms it by the pose.
     */
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        normals.add(new Vector3f(x, y, z));
        return this;
    }

    public VertexConsumer setLineWidth(float lineWidth) { return this; }
}
