// Stand-in for Minecraft's ViewArea: the section the camera is in.
package net.minecraft.client.renderer;

import net.minecraft.core.SectionPos;

public class ViewArea {
    public SectionPos cameraSection;

    public void repositionCamera(SectionPos cameraSection) { this.cameraSection = cameraSection; }
}
