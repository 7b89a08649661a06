// Stand-in for Minecraft's LocalPlayer: eyes at the player's eye height.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    @Override
    public float getEyeHeight() { return 1.62F; }
}
