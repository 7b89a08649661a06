// Stand-in for Minecraft's FrameGraphBuilder.
package com.mojang.blaze3d.framegraph;

public class FrameGraphBuilder {
}
