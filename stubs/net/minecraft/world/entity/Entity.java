// Stand-in for Minecraft's Entity: a position and a rotation.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * Always zero here, while the game returns the eye height of the entity's dimensions.
     */
    public float getEyeHeight() { return 0.0F; }
    public Vec3 getEyePosition() { return new Vec3(position.x, position.y + getEyeHeight(), position.z); }
}
