// Stand-in for Minecraft's LevelRenderer: a frame clears, adds the sky pass, compiles dirty
// sections and submits entities, keeping what each step did.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.chunk.RenderSectionRegion;
import net.minecraft.client.renderer.chunk.SectionCompiler;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;

import org.joml.Matrix4fc;
import org.joml.Vector4f;

public class LevelRenderer {
    private final Minecraft minecraft;
    private final SectionCompiler sectionCompiler = new SectionCompiler();
    private final LevelRenderState levelRenderState = new LevelRenderState();
    public final Set<SectionPos> dirtySections = new HashSet<>();
    public final Map<SectionPos, List<BlockPos>> meshes = new HashMap<>();
    public SubmitNodeCollector submitNodeCollector;
    public Vector4f clearColor;
    public int skyPasses;

    public LevelRenderer(Minecraft minecraft) { this.minecraft = minecraft; }
    /**
     * Marks only sections that already have a mesh, while the game's allChanged rebuilds the whole
     * view area.
     */
    public void allChanged() { dirtySections.addAll(meshes.keySet()); }
    public void setSectionDirty(int x, int y, int z) { dirtySections.add(new SectionPos(x, y, z)); }

    public void renderLevel(GraphicsResourceAllocator allocator, DeltaTracker deltaTracker, boolean renderBlockOutline, CameraRenderState cameraRenderState, Matrix4fc modelView, GpuBufferSlice fog, Vector4f clearColor, boolean renderWorld, ChunkSectionsToRender sections) {
        this.clearColor = new Vector4f(clearColor);
        addSkyPass(new FrameGraphBuilder(), cameraRenderState, fog);
        // Compiles every dirty section at once on this thread, while the game hands rebuilds to
        // its section render dispatcher.
        for (SectionPos section : dirtySections) {
            meshes.put(section, sectionCompiler.compile(section, new RenderSectionRegion(minecraft.level)));
        }
        dirtySections.clear();
        levelRenderState.cameraRenderState = cameraRenderState;
        submitNodeCollector = new SubmitNodeCollector();
        submitEntities(new PoseStack(), levelRenderState, submitNodeCollector);
    }

    private void addSkyPass(FrameGraphBuilder frameGraphBuilder, CameraRenderState cameraRenderState, GpuBufferSlice fog) { skyPasses++; }
    /**
     * Submits nothing, while the game submits each visible entity.
     */
    private void submitEntities(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) { }
}
