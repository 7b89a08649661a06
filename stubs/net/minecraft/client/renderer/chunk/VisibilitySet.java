// Stand-in for Minecraft's VisibilitySet.
package net.minecraft.client.renderer.chunk;

public class VisibilitySet {
}
