// Stand-in for Minecraft's VoxelShape: one block-local box, or none.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
    private final double[] box;

    VoxelShape(double... box) { this.box = box; }
    public boolean isEmpty() { return box.length == 0; }

    public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
        // Four edges along each axis: p and q pick the min or max side on the other two axes.
        for (int i = 0; i < 4 && !isEmpty(); i++) {
            int p = (i & 1) * 3;
            int q = (i >> 1) * 3;
            consumer.consume(box[0], box[1 + p], box[2 + q], box[3], box[1 + p], box[2 + q]);
            consumer.consume(box[p], box[1], box[2 + q], box[p], box[4], box[2 + q]);
            consumer.consume(box[p], box[1 + q], box[2], box[p], box[1 + q], box[5]);
        }
    }
}
