package com.midadex.dungeons_iso.api;

import com.midadex.dungeons_iso.api.cullers.room.CullingBackdrop;
import com.midadex.dungeons_iso.api.cullers.room.GhostRenderer;
import com.midadex.dungeons_iso.api.cullers.room.RoomScanner;
import com.midadex.dungeons_iso.api.cullers.room.SectionRebuildQueue;
import com.midadex.dungeons_iso.api.cullers.room.SightlineScanner;
import com.midadex.dungeons_iso.mod.Mod;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

/**
 * Facade over the mod's perspective toggle for use by other mods.
 *
 * <p>The API is callable from any thread (it marshals onto the client thread itself); enabling is a no-op while not
 * in a world.
 */
public final class DungeonsPerspectiveApi {

    private DungeonsPerspectiveApi() {
    }

    /** Enable or disable the perspective mode. */
    public static void setEnabled(boolean enabled) {
        // Calls already on the client thread apply at once; all others are queued so state changes
        // only ever happen there.
        Minecraft client = Minecraft.getInstance();
        if (client.isSameThread()) {
            apply(client, enabled);
        } else {
            client.execute(() -> apply(client, enabled));
        }
    }

    /** Toggle the perspective mode. */
    public static void toggle() {
        Minecraft client = Minecraft.getInstance();
        if (client.isSameThread()) {
            // Mod.enabled is read when apply runs, so a queued toggle flips whatever state holds
            // at that moment.
            apply(client, !Mod.enabled);
        } else {
            client.execute(() -> apply(client, !Mod.enabled));
        }
    }

    /** @return whether the perspective mode is currently enabled. */
    public static boolean isEnabled() {
        return Mod.enabled;
    }

    private static void apply(Minecraft client, boolean enabled) {
        // Repeated requests for the current state return here, so lastPerspective is never
        // overwritten with the mode's own third-person view.
        if (Mod.enabled == enabled) {
            return;
        }
        if (enabled) {
            if (client.level == null || client.player == null) {
                return; // only meaningful in a world
            }
            // Captured before the forced first-person step, or restoring on disable would bring
            // back FIRST_PERSON.
            CameraType previous = client.options.getCameraType();
            Mod.lastPerspective = previous;
            // Pass through first person before switching to third person.
            client.options.setCameraType(CameraType.FIRST_PERSON);
            // Seed the camera to face the player's body from wherever the user was looking.
            if (previous == CameraType.THIRD_PERSON_FRONT) {
                // Turns yaw by 180 and wraps it into [-180, 180) for yaws from -360 up. Example:
                // 30 gives (390 % 360) - 180 = -150.
                Mod.yaw = (180.0F + client.player.getYRot() + 180.0F) % 360.0F - 180.0F;
                Mod.pitch = -client.player.getXRot();
            } else {
                Mod.yaw = client.player.getYRot();
                Mod.pitch = client.player.getXRot();
            }
            Mod.enabled = true;
            client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            client.levelRenderer.allChanged();
        } else {
            Mod.enabled = false;
            // Drop all scanning and culling state.
            RoomScanner.INSTANCE.setActive(false);
            SightlineScanner.INSTANCE.setActive(false);
            SectionRebuildQueue.INSTANCE.clear();
            GhostRenderer.invalidate();
            CullingBackdrop.reset();
            if (client.level != null) {
                client.levelRenderer.allChanged(); // drop the ghost/culling edits back to true geometry
            }
            // Stays null if enabling returned early. Cleared after restoring, so a later disable
            // leaves the camera type alone.
            if (Mod.lastPerspective != null) {
                client.options.setCameraType(Mod.lastPerspective);
                Mod.lastPerspective = null;
            }
        }
    }
}
