// Stand-in for the game's part: a roofed room, a wall between camera and player; with the mode on,
// then off, a frame is rendered and a sound played.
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
        LevelRenderer renderer = minecraft.levelRenderer;
        SoundEngine sounds = minecraft.getSoundManager().soundEngine;
        minecraft.level = new ClientLevel();
        Mod.targetedInteractable = new BlockPos(2, 68, 4);
        for (BlockPos pos : new BlockPos[] {new BlockPos(4, 65, 4), Mod.targetedInteractable}) {
            minecraft.level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        minecraft.player = new LocalPlayer();
        minecraft.player.setPos(2.5, 64.0, 4.5);
        minecraft.gameRenderer.getMainCamera().setup(new Vec3(6.5, 65.62, 4.5), new Vector3f(-1.0F, 0.0F, 0.0F), new Vector3f(0.0F, 1.0F, 0.0F));
        sounds.reload();
        for (boolean enabled : new boolean[] {true, false}) {
            DungeonsPerspectiveApi.setEnabled(enabled);
            minecraft.gameRenderer.renderLevel(null);
            minecraft.getSoundManager().updateSource(minecraft.gameRenderer.getMainCamera());
            minecraft.level.playLocalSound(-6.0, 65.62, 4.5, new SoundEvent("bell"), SoundSource.BLOCKS, 1.0F, 1.0F, true);
            System.out.println("mode " + DungeonsPerspectiveApi.isEnabled() + ", camera " + minecraft.options.getCameraType() + ", meshed " + renderer.meshes.values()
                    + ", sky passes " + renderer.skyPasses + ", lines " + renderer.submitNodeCollector.geometry.stream().mapToInt(lines -> lines.positions.size() / 2).sum()
                    + ", listener at " + sounds.getListener().position + ", sound delayed " + sounds.queuedSounds.values());
            sounds.queuedSounds.clear();
        }
    }
}
