// Stand-in for Sodium's SodiumWorldRenderer.
package net.caffeinemc.mods.sodium.client.render;

public class SodiumWorldRenderer {
}
