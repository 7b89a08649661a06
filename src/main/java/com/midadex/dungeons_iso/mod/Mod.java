package com.midadex.dungeons_iso.mod;

import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;

/**
 * The mod's client state, shared by the API, the mixins and the renderers.
 */
public final class Mod {
    /** Whether the perspective mode is on. */
    public static boolean enabled;
    /** The block the outline is drawn around, or null. */
    public static BlockPos targetedInteractable;
    /** The camera type before the mode was enabled, restored on disable. */
    public static CameraType lastPerspective;
    public static float yaw;
    public static float pitch;

    private Mod() {
    }
}
