// Stand-in for the game's part in a short session: a roofed room with a wall between the camera
// and the player, the mode switched on through the API, a frame rendered, sounds played, the
// results printed, and the mode switched off again.
package net.minecraft.client.main;

import com.midadex.dungeons_iso.api.DungeonsPerspectiveApi;
import com.midadex.dungeons_iso.mod.Mod;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

final class Example {
    private Example() {
    }

    static void run() {
        Minecraft minecraft = new Minecraft(new File("."));
        minecraft.level = new ClientLevel();
        for (int x = 0; x < 8; x++) {
            for (int z = 0; z < 8; z++) {
                minecraft.level.setBlockAndUpdate(new BlockPos(x, 68, z), Blocks.STONE.defaultBlockState());
            }
        }
        BlockPos wall = new BlockPos(4, 65, 4);
        minecraft.level.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        minecraft.level.setBlockAndUpdate(new BlockPos(2, 64, 4), Blocks.STONE.defaultBlockState());
        minecraft.player = new LocalPlayer();
        minecraft.player.setPos(2.5, 64.0, 4.5);
        Vec3 camera = new Vec3(6.5, 65.62, 4.5);
        minecraft.gameRenderer.getMainCamera().setup(camera, new Vector3f(-1.0F, 0.0F, 0.0F), new Vector3f(0.0F, 1.0F, 0.0F));
        minecraft.getSoundManager().soundEngine.reload();
        LevelRenderer renderer = minecraft.levelRenderer;
        SoundEngine sounds = minecraft.getSoundManager().soundEngine;
        minecraft.gameRenderer.renderLevel(null);

        DungeonsPerspectiveApi.setEnabled(true);
        Mod.targetedInteractable = new BlockPos(2, 64, 4);
        System.out.println("mode on: " + DungeonsPerspectiveApi.isEnabled() + ", camera " + minecraft.options.getCameraType());
        minecraft.gameRenderer.renderLevel(null);
        System.out.println("wall " + wall + " in its section's mesh: " + renderer.meshes.get(SectionPos.of(wall)).contains(wall));
        System.out.println("sky passes: " + renderer.skyPasses + " (one before the mode), clear colour " + renderer.clearColor);
        System.out.println("lines submitted: " + renderer.submitNodeCollector.geometry.stream().mapToInt(g -> g.vertices.size() / 2).sum() + " (ghost and outline)");
        minecraft.getSoundManager().updateSource(minecraft.gameRenderer.getMainCamera());
        System.out.println("listener at " + sounds.getListener().position);
        minecraft.level.playLocalSound(30.0, 64.0, 4.0, new SoundEvent("block.note_block.bell"), SoundSource.BLOCKS, 1.0F, 1.0F, true);
        System.out.println("far sound delayed by " + sounds.queuedSounds.values() + " ticks");

        DungeonsPerspectiveApi.setEnabled(false);
        minecraft.gameRenderer.renderLevel(null);
        System.out.println("mode off: camera " + minecraft.options.getCameraType() + ", wall in its mesh: " + renderer.meshes.get(SectionPos.of(wall)).contains(wall) + ", sky passes " + renderer.skyPasses);
    }
}
