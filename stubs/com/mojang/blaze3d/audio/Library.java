// Stand-in for Minecraft's audio Library: its channel pools.
package com.mojang.blaze3d.audio;

public class Library {
    public enum Pool {
        STATIC, STREAMING
    }
}
