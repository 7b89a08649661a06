// Stand-in for Minecraft's Shapes: the full block and the empty shape.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape block() { return new VoxelShape(0.0, 0.0, 0.0, 1.0, 1.0, 1.0); }
    public static VoxelShape empty() { return new VoxelShape(); }

    public interface DoubleLineConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
