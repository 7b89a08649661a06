/*
 * Drives the mod through JUnit in a scripted room: each test builds a fresh client with stone at
 * WALL, on the camera-to-eyes line, and at ROOF, above the player's head. The tests render frames
 * and check culled meshes, ghost and target outlines, sky drawing, sound listener placement and
 * delays, perspective switching, the occlusion graph and the bullet check. frame() renders one
 * level pass and counts the submitted line segments, wallMeshed() reads the wall's section mesh,
 * and look() moves the camera while keeping it facing -x.
 */
package com.midadex.dungeons_iso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midadex.dungeons_iso.api.DungeonsPerspectiveApi;
import com.midadex.dungeons_iso.compat.TaczCompat;
import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.tacz.guns.entity.EntityKineticBullet;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SectionOcclusionGraph;
import net.minecraft.client.renderer.ViewArea;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.ChunkLoadingRenderState;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

/**
 * The jobs in a room: the camera 4 blocks east of the eyes, a wall between, a roof above.
 */
class DungeonsIsoTest {
    private static final BlockPos WALL = new BlockPos(4, 65, 4);
    private static final BlockPos ROOF = new BlockPos(2, 68, 4);
    private static final Vector4f SKY = new Vector4f(0.5F, 0.7F, 1.0F, 1.0F);
    private final Minecraft minecraft = new Minecraft(new File("target"));
    private final LevelRenderer renderer = minecraft.levelRenderer;
    private final SoundEngine sounds = minecraft.getSoundManager().soundEngine;

    /**
     * JUnit makes a new instance per test, so this setup runs before each one; the mode and target
     * are reset because Mod's static state would otherwise carry over from the previous test.
     */
    DungeonsIsoTest() {
        DungeonsPerspectiveApi.setEnabled(false);
        Mod.targetedInteractable = null;
        minecraft.level = new ClientLevel();
        minecraft.level.setBlockAndUpdate(WALL, Blocks.STONE.defaultBlockState());
        minecraft.level.setBlockAndUpdate(ROOF, Blocks.STONE.defaultBlockState());
        minecraft.player = new LocalPlayer();
        minecraft.player.setPos(2.5, 64.0, 4.5);
        // Puts the camera at x 6.5, 4 blocks east of the eyes at x 2.5, so the line along z 4.5
        // crosses WALL's block at x 4.
        look(6.5, 4.5);
        sounds.reload();
    }

    private void look(double x, double z) {
        minecraft.gameRenderer.getMainCamera().setup(new Vec3(x, 65.62, z), new Vector3f(-1.0F, 0.0F, 0.0F), new Vector3f(0.0F, 1.0F, 0.0F));
    }

    /** Renders a frame; returns the lines submitted in it. */
    private int frame() {
        minecraft.gameRenderer.renderLevel(null);
        // Every line segment has two positions, so halving the count gives segments; a full-block
        // outline gives 12, one per cube edge.
        return renderer.submitNodeCollector.geometry.stream().mapToInt(lines -> lines.positions.size() / 2).sum();
    }

    private boolean wallMeshed() {
        return renderer.meshes.get(SectionPos.of(WALL)).contains(WALL);
    }

    private void playAt(double x) {
        minecraft.level.playLocalSound(x, 65.62, 4.5, new SoundEvent("bell"), SoundSource.BLOCKS, 1.0F, 1.0F, true);
    }

    @Test
    void enablingSeedsTheCameraAndDisablingRestoresIt() {
        minecraft.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
        minecraft.player.setRot(30.0F, 20.0F);
        frame();
        DungeonsPerspectiveApi.setEnabled(true);
        assertEquals(CameraType.THIRD_PERSON_BACK, minecraft.options.getCameraType());
        // -150 is the player's yaw of 30 turned 180 degrees and wrapped into range (210 - 360),
        // and -20 is the pitch negated.
        assertEquals(-150.0F, Mod.yaw);
        assertEquals(-20.0F, Mod.pitch);
        assertFalse(renderer.dirtySections.isEmpty());
        // A second enable must not re-save THIRD_PERSON_BACK as the last perspective, or the
        // disable below would not bring back THIRD_PERSON_FRONT.
        DungeonsPerspectiveApi.setEnabled(true);
        DungeonsPerspectiveApi.setEnabled(false);
        assertEquals(CameraType.THIRD_PERSON_FRONT, minecraft.options.getCameraType());
    }

    @Test
    void otherThreadsWaitForTheClientThreadAndNoWorldMeansNoMode() throws InterruptedException {
        Thread thread = new Thread(DungeonsPerspectiveApi::toggle);
        thread.start();
        thread.join();
        // The toggle from the other thread is only queued, so the mode stays off until the client
        // thread runs its tasks.
        assertFalse(DungeonsPerspectiveApi.isEnabled());
        minecraft.runAllTasks();
        assertTrue(DungeonsPerspectiveApi.isEnabled());
        DungeonsPerspectiveApi.toggle();
        minecraft.level = null;
        // The previous toggle turned the mode off, so this one would turn it on but for the
        // missing level.
        DungeonsPerspectiveApi.toggle();
        assertFalse(DungeonsPerspectiveApi.isEnabled());
    }

    @Test
    void theDedicatedServerRunsItsEntrypointWithoutClientMixins() throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.minecraft.server.Main").redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe; a
        // separate JVM is used because HostSession already booted the client side in this one.
        String output = new String(server.getInputStream().readAllBytes());
        assertEquals(0, server.waitFor(), output);
        assertTrue(output.contains("server entrypoint com.midadex.dungeons_iso.fabric.FabricServerMod\nclient mixins applied: false"), output);
    }

    @Test
    void aWallBetweenCameraAndPlayerIsCutAwayUnderARoof() {
        DungeonsPerspectiveApi.setEnabled(true);
        // The 12 lines are WALL's ghost outline, one per cube edge, and the black clear color with
        // no sky pass shows the roof hid the sky.
        assertEquals(12, frame());
        assertFalse(wallMeshed());
        assertEquals(0, renderer.skyPasses);
        assertEquals(new Vector4f(0.0F, 0.0F, 0.0F, 1.0F), renderer.clearColor);
        DungeonsPerspectiveApi.setEnabled(false);
        assertEquals(0, frame());
        assertTrue(wallMeshed());
        assertEquals(1, renderer.skyPasses);
        assertEquals(SKY, renderer.clearColor);
    }

    @Test
    void onlyTheModeCullsTheOpenSkyStaysAndAClearedSightlineBringsBlocksBack() {
        // Without ROOF nothing lies within 8 blocks above the head, so the wall is culled yet the
        // sky color stays.
        minecraft.level.setBlockAndUpdate(ROOF, Blocks.AIR.defaultBlockState());
        frame();
        assertTrue(wallMeshed());
        DungeonsPerspectiveApi.setEnabled(true);
        frame();
        assertFalse(wallMeshed());
        assertEquals(SKY, renderer.clearColor);
        // From z 8.5, the line to the eyes at z 4.5 crosses the x 4 blocks at z 6, missing WALL at
        // z 4, so the culled set empties and the wall comes back.
        look(6.5, 8.5);
        assertEquals(0, frame());
        assertTrue(wallMeshed());
    }

    @Test
    void theListenerSitsHalfWayFromCameraToEyesExceptForRelativeSounds() {
        DungeonsPerspectiveApi.setEnabled(true);
        minecraft.getSoundManager().updateSource(minecraft.gameRenderer.getMainCamera());
        // With the camera at x 6.5, the eyes at x 2.5 and the default bias of 0.5, the listener
        // sits at 4.5.
        assertEquals(4.5, sounds.getListener().position.x, 1.0E-6);
        assertEquals(new Vector3f(-1.0F, 0.0F, 0.0F), sounds.getListener().forward);
        // Moved to the origin so the UI sound's effect shows: a relative sound leaves the listener
        // where it is, while the world sound after it puts it back at 4.5.
        sounds.getListener().setListenerPosition(Vec3.ZERO);
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(new SoundEvent("click"), 1.0F));
        assertEquals(0.0, sounds.getListener().position.x);
        playAt(2.5);
        assertEquals(4.5, sounds.getListener().position.x, 1.0E-6);
    }

    @Test
    void worldSoundsAreDelayedPastTenBlocksFromTheListenerOrWithTheModeOffTheCamera() {
        // With the mode off, the listener is the camera at x 6.5, 11.5 blocks from the sound, so
        // the sound is queued with the value 5.
        playAt(-5.0);
        assertEquals(List.of(5), List.copyOf(sounds.queuedSounds.values()));
        DungeonsPerspectiveApi.setEnabled(true);
        // With the mode on, the listener at x 4.5 is 9.5 blocks away, so the sound plays at once;
        // at x -6.0 it is 10.5 blocks away and is queued.
        playAt(-5.0);
        assertEquals(1, sounds.playing.size());
        playAt(-6.0);
        assertEquals(List.of(5, 5), List.copyOf(sounds.queuedSounds.values()));
    }

    @Test
    void onlyATargetedShapeIsOutlinedAfterEntitiesWhileOptionAndModeAreOn() {
        look(6.5, 8.5);
        DungeonsPerspectiveApi.setEnabled(true);
        // From z 8.5 nothing is culled and no block is targeted, so no lines are drawn.
        assertEquals(0, frame());
        Mod.targetedInteractable = new BlockPos(0, 70, 0);
        assertEquals(0, frame());
        minecraft.level.setBlockAndUpdate(Mod.targetedInteractable, new Block(Shapes.empty()).defaultBlockState());
        assertEquals(0, frame());
        Mod.targetedInteractable = ROOF;
        Config.GSON.instance().contextualInteract = false;
        assertEquals(0, frame());
        Config.GSON.instance().contextualInteract = true;
        assertEquals(12, frame());
        VertexConsumer lines = renderer.submitNodeCollector.geometry.get(0);
        // This is ROOF's first edge relative to the camera at (6.5, 65.62, 8.5): 2 - 6.5 = -4.5,
        // 68 - 65.62 = 2.38 and 4 - 8.5 = -4.5. The normal is the edge's direction along x.
        assertEquals(List.of(new Vector3f(-4.5F, 2.38F, -4.5F), new Vector3f(-3.5F, 2.38F, -4.5F)), lines.positions.subList(0, 2));
        assertEquals(new Vector3f(1.0F, 0.0F, 0.0F), lines.normals.get(0));
        DungeonsPerspectiveApi.setEnabled(false);
        assertEquals(0, frame());
    }

    @Test
    void occlusionGraphUpdatesWaitForTheViewAreaAndTheGraph() {
        SectionOcclusionGraph graph = new SectionOcclusionGraph();
        CameraRenderState camera = new CameraRenderState();
        ChunkLoadingRenderState chunks = new ChunkLoadingRenderState();
        chunks.loadedChunks.add(7L);
        ViewArea viewArea = new ViewArea();
        // Per the assertions, an update records the camera section only once waitAndReset has
        // supplied the view area, and the loaded chunk 7 appears in the graph state after a full
        // update.
        graph.update(camera, 70, chunks);
        graph.waitAndReset(viewArea);
        graph.update(camera, 70, chunks);
        assertEquals(new SectionPos(0, 0, 0), viewArea.cameraSection);
        graph.runFullUpdate();
        graph.update(camera, 70, chunks);
        assertTrue(graph.graphState().contains(7L));
    }

    @Test
    void onlyTaczKineticBulletsAreKineticBullets() {
        assertTrue(TaczCompat.isKineticBullet(new EntityKineticBullet()));
        assertFalse(TaczCompat.isKineticBullet(new Entity()));
        assertFalse(TaczCompat.isKineticBullet(null));
    }
}
