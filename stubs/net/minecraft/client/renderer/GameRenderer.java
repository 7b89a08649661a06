// Stand-in for Minecraft's GameRenderer: the main camera, and a frame of the level seen from it.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
    public Camera getMainCamera() { return mainCamera; }

    /**
     * Never sets up the camera and passes an identity matrix, nulls and a fixed clear colour,
     * while the game builds all of these each frame.
     */
    public void renderLevel(DeltaTracker deltaTracker) {
        CameraRenderState cameraRenderState = new CameraRenderState();
        cameraRenderState.pos = mainCamera.getPosition();
        minecraft.levelRenderer.renderLevel(null, deltaTracker, false, cameraRenderState, new Matrix4f(), null, new Vector4f(0.5F, 0.7F, 1.0F, 1.0F), true, null);
    }
}
