package com.midadex.dungeons_iso.compat;

import com.midadex.dungeons_iso.mod.Mod;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Detects when another mod (Spatial GUI or Cinematic Interactions) is driving
 * the camera, so the dungeon camera can yield to it and resume afterwards.
 *
 * The owners are probed reflectively by class and method name, so neither mod
 * is a hard dependency.
 */
public final class ExternalCameraCompat {
	private ExternalCameraCompat() {
	}

	private static final Logger LOGGER = LogManager.getLogger("dungeons_iso/compat");

	/** Class holding Spatial GUI's static boolean probes. */
	private static final String SPATIAL_GUI_API = "org.tastytrash.spatialGUI.api.SpatialGUIAPI";
	/** Class holding Cinematic Interactions' static boolean active() probe. */
	private static final String CINEMATIC_SCENE = "dev.dyslexic.cinematic.client.Scene";

	private static Method spatialGuiActive;
	private static Method spatialGuiOpening;
	private static Method cinematicSceneActive;
	private static boolean resolved;
	/** The owner as of the last frame, to log each camera handoff exactly once. */
	private static String lastOwner = "";

	/** True while another mod drives the camera this frame. */
	public static boolean isDrivingCamera() {
		String owner = currentOwner();
		// Logging and resume fire only when the owner changes; one owner handing straight to
		// another logs a yield but starts no resume.
		if (!owner.equals(lastOwner)) {
			if (!owner.isEmpty()) {
				LOGGER.info("[dungeons_iso] camera yielded to {} from yaw {} pitch {} pos {}", owner, currentCameraYaw(), currentCameraPitch(), currentCameraPos());
			} else if (!lastOwner.isEmpty()) {
				LOGGER.info("[dungeons_iso] camera taken back from {} at yaw {} pitch {} pos {} -> dungeon yaw {} pitch {}", lastOwner, currentCameraYaw(), currentCameraPitch(), currentCameraPos(), Mod.yaw, Mod.pitch);
				// The owner has let go: resume from the camera state it left behind.
				Mod.beginCameraResume(currentCameraYaw(), currentCameraPitch(), currentCameraPosition());
				Mod.beginBodyTurnLimit();
			}
			lastOwner = owner;
		}
		return !owner.isEmpty();
	}

	/** The camera's live yaw, falling back to the dungeon yaw. */
	private static float currentCameraYaw() {
		try {
			return Minecraft.m_91087_().f_91063_.m_109153_().m_90590_();
		} catch (Throwable absent) {
			// Any failure reading the camera gives the dungeon angle, so handoff logging and
			// resume never throw.
			return Mod.yaw;
		}
	}

	/** The camera's live position, or null when it cannot be read. */
	private static Vec3 currentCameraPosition() {
		try {
			return Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
		} catch (Throwable absent) {
			return null;
		}
	}

	private static String currentCameraPos() {
		try {
			Vec3 position = currentCameraPosition();
			if (position == null) {
				return "unknown";
			}
			Vec3 eye = Minecraft.m_91087_().f_91074_ == null ? null : Minecraft.m_91087_().f_91074_.m_146892_();
			// With a player present the log shows distance from the eye instead of raw
			// coordinates.
			return eye == null ? position.toString() : String.format("%.2f blocks from the eye", position.m_82554_(eye));
		} catch (Throwable absent) {
			return "unknown";
		}
	}

	private static float currentCameraPitch() {
		try {
			return Minecraft.m_91087_().f_91063_.m_109153_().m_90589_();
		} catch (Throwable absent) {
			return Mod.pitch;
		}
	}

	/** Re-reads the owner for this frame and publishes it to Mod. */
	public static void captureFrame() {
		String currentOwner = currentOwner();
		Mod.externalCameraOwner = currentOwner;
		Mod.externalCamera = !currentOwner.isEmpty();
		// This re-reads the probes, so the published fields and the handoff check come from
		// separate reads.
		isDrivingCamera();
	}

	/** Name of the mod currently driving the camera, or empty when none is. */
	public static String currentOwner() {
		if (!resolved) {
			resolve();
		}
		// Cinematic Interactions is checked first, so it is reported when both mods claim the
		// camera.
		if (cinematicSceneActive != null && invokeBoolean(cinematicSceneActive, true)) {
			return "Cinematic Interactions";
		}
		if (spatialGuiActive != null && invokeBoolean(spatialGuiActive, false)) {
			return "Spatial GUI";
		}
		if (spatialGuiOpening != null && invokeBoolean(spatialGuiOpening, false)) {
			return "Spatial GUI";
		}
		return "";
	}

	private static boolean invokeBoolean(Method probe, boolean cinematic) {
		try {
			Object result = probe.invoke(null);
			// A null or non-Boolean result counts as not driving the camera.
			return result instanceof Boolean && (Boolean) result;
		} catch (Throwable broken) {
			// The probe failed; stop asking it.
			if (cinematic) {
				cinematicSceneActive = null;
			} else {
				spatialGuiActive = null;
			}
			LOGGER.debug("[dungeons_iso] {} camera probe disabled: {}", cinematic ? "Cinematic Interactions" : "Spatial GUI", broken.toString());
			return false;
		}
	}

	private static void resolve() {
		// Set before the lookups so the reflective search runs once; an absent mod leaves its
		// probes null and is never searched for again.
		resolved = true;
		spatialGuiActive = lookUp(SPATIAL_GUI_API, "isActive");
		spatialGuiOpening = lookUp(SPATIAL_GUI_API, "isOpeningScreen");
		cinematicSceneActive = lookUp(CINEMATIC_SCENE, "active");
		if (spatialGuiActive != null || cinematicSceneActive != null) {
			LOGGER.debug("[dungeons_iso] external camera probes: Spatial GUI {}, Cinematic Interactions {}", spatialGuiActive != null ? "present" : "absent", cinematicSceneActive != null ? "present" : "absent");
		}
	}

	private static Method lookUp(String className, String methodName) {
		try {
			// Loading without initialising keeps the other mod's static setup from running just
			// because this class probed for it.
			Class<?> type = Class.forName(className, false, ExternalCameraCompat.class.getClassLoader());
			Method probe = type.getMethod(methodName);
			// Only boolean or Boolean returns are kept, since every probe result is read as a
			// flag.
			return probe.getReturnType() == boolean.class || probe.getReturnType() == Boolean.class ? probe : null;
		} catch (ClassNotFoundException | LinkageError absent) {
			return null;
		} catch (NoSuchMethodException | SecurityException changed) {
			LOGGER.debug("[dungeons_iso] {} has no usable {}(), ignoring it", className, methodName);
			return null;
		}
	}
}
