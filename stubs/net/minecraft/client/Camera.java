// Stand-in for Minecraft's Camera: a position and look and up vectors, set by setup().
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private boolean initialized;
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, -1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);

    /**
     * Sets the position and vectors exactly as given; Minecraft's setup works them out from the
     * focused entity.
     */
    public void setup(Vec3 position, Vector3f forwards, Vector3f up) {
        this.position = position;
        this.forwards.set(forwards);
        this.up.set(up);
        initialized = true;
    }

    public boolean isInitialized() { return initialized; }
    public Vec3 getPosition() { return position; }
    public Vector3f getLookVector() { return forwards; }
    public Vector3f getUpVector() { return up; }
}
