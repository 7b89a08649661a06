// Stand-in for Minecraft's DeltaTracker (frame timing); nothing reads it here.
package net.minecraft.client;

public interface DeltaTracker {
}
