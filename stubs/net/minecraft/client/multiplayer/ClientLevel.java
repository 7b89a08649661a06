// Stand-in for Minecraft's ClientLevel: a map of block states; world sounds are played through
// the sound manager, delayed by distance from the camera, as the game does.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.SectionPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Marks only the block's own section dirty, while the game also marks neighbouring sections
     * when the block lies on a section edge.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        SectionPos section = SectionPos.of(pos);
        Minecraft.getInstance().levelRenderer.setSectionDirty(section.x(), section.y(), section.z());
    }

    public void playSeededSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
        if (player == Minecraft.getInstance().player) {
            playSound(x, y, z, sound.value(), source, volume, pitch, false, seed);
        }
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Seeds the sound from the clock, while the game draws the seed from the level's random
        // source.
        playSound(x, y, z, sound, source, volume, pitch, distanceDelay, System.nanoTime());
    }

    private void playSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay, long seed) {
        Minecraft minecraft = Minecraft.getInstance();
        double distanceSquared = minecraft.gameRenderer.getMainCamera().getPosition().distanceToSqr(x, y, z);
        SimpleSoundInstance instance = new SimpleSoundInstance(sound, source, volume, pitch, RandomSource.create(seed), x, y, z);
        if (distanceDelay && distanceSquared > 100.0) {
            minecraft.getSoundManager().playDelayed(instance, (int)(Math.sqrt(distanceSquared) / 2.0));
        } else {
            minecraft.getSoundManager().play(instance);
        }
    }
}
