// Stand-in for Sodium's RenderSectionManager.
package net.caffeinemc.mods.sodium.client.render.chunk;

public class RenderSectionManager {
}
