// Stand-in for Minecraft's VertexConsumer: keeps the vertices it is given, placed by the pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.pose().transformPosition(new Vector3f(x, y, z))));
        return this;
    }

    public VertexConsumer setColor(int color) {
        vertices.get(vertices.size() - 1).color = color;
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        vertices.get(vertices.size() - 1).normal = new Vector3f(x, y, z);
        return this;
    }

    public VertexConsumer setLineWidth(float lineWidth) {
        vertices.get(vertices.size() - 1).lineWidth = lineWidth;
        return this;
    }

    public static final class Vertex {
        public final Vector3f position;
        public int color;
        public Vector3f normal;
        public float lineWidth;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
