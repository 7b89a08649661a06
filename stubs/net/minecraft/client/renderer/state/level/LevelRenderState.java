// Stand-in for Minecraft's LevelRenderState: the camera state of a frame.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public CameraRenderState cameraRenderState = new CameraRenderState();
}
