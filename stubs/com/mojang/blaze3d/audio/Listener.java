// Stand-in for Minecraft's audio Listener: where sounds are heard from, and facing where.
package com.mojang.blaze3d.audio;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Listener {
    public Vec3 position = Vec3.ZERO;
    public Vector3f forward;
    public Vector3f up;

    public void setListenerPosition(Vec3 position) { this.position = position; }

    public void setListenerOrientation(Vector3f forward, Vector3f up) {
        this.forward = forward;
        this.up = up;
    }
}
