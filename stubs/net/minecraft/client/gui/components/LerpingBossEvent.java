// Stand-in for Minecraft's LerpingBossEvent.
package net.minecraft.client.gui.components;

public class LerpingBossEvent {
}
