// Stand-in for the game's part in a short session: a roofed room with a wall between camera and
// player, the mode switched on through the API, a frame rendered, sounds played, the results
// printed, and the mode switched off.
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
        BlockPos wall = new BlockPos(4, 65, 4);
        for (BlockPos pos : new BlockPos[] {wall, new BlockPos(2, 64, 4), new BlockPos(2, 68, 4)}) {
            minecraft.level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        minecraft.player = new LocalPlayer();
        minecraft.player.setPos(2.5, 64.0, 4.5);
        minecraft.gameRenderer.getMainCamera().setup(new Vec3(6.5, 65.62, 4.5), new Vector3f(-1.0F, 0.0F, 0.0F), new Vector3f(0.0F, 1.0F, 0.0F));
        LevelRenderer renderer = minecraft.levelRenderer;
        SoundEngine sounds = minecraft.getSoundManager().soundEngine;
        sounds.reload();
        minecraft.gameRenderer.renderLevel(null);

        DungeonsPerspectiveApi.setEnabled(true);
        Mod.targetedInteractable = new BlockPos(2, 64, 4);
        minecraft.gameRenderer.renderLevel(null);
        System.out.println("mode on: " + DungeonsPerspectiveApi.isEnabled() + ", camera " + minecraft.options.getCameraType());
        System.out.println("wall in its mesh: " + renderer.meshes.get(SectionPos.of(wall)).contains(wall) + ", sky passes " + renderer.skyPasses + ", clear colour " + renderer.clearColor);
        System.out.println("lines (ghost and outline): " + renderer.submitNodeCollector.geometry.stream().mapToInt(lines -> lines.positions.size() / 2).sum());
        minecraft.getSoundManager().updateSource(minecraft.gameRenderer.getMainCamera());
        minecraft.level.playLocalSound(30.0, 64.0, 4.0, new SoundEvent("block.bell"), SoundSource.BLOCKS, 1.0F, 1.0F, true);
        System.out.println("listener at " + sounds.getListener().position + ", far sound delayed " + sounds.queuedSounds.values() + " ticks");

        DungeonsPerspectiveApi.setEnabled(false);
        minecraft.gameRenderer.renderLevel(null);
        System.out.println("mode off: camera " + minecraft.options.getCameraType() + ", wall in its mesh: " + renderer.meshes.get(SectionPos.of(wall)).contains(wall) + ", sky passes " + renderer.skyPasses);
    }
}
