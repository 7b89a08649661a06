package com.midadex.dungeons_iso.util;

import com.midadex.dungeons_iso.config.Config;
import com.midadex.dungeons_iso.mod.Mod;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Frustum-culls entities against the screen as drawn in the ortho view.
 *
 * {@link #capture} builds a frustum from the current view pose and projection
 * once per frame, so {@link #isOutsideScreen} can answer per entity without
 * rebuilding it. The frustum is cleared when the mod is disabled, the camera
 * has yielded, or ortho is off.
 */
public final class EntityScreenCuller {
	private EntityScreenCuller() {
	}

	private static volatile Frustum screenFrustum;

	/** Rebuilds the screen frustum from the given view pose and the current projection matrix. */
	public static void capture(PoseStack viewMatrices, Vec3 cameraPos) {
		// Cleared first so an early return leaves no frustum from an earlier frame, and nothing is
		// culled.
		screenFrustum = null;
		if (!Mod.enabled || Mod.cameraYielded() || !Config.GSON.instance().ortho) {
			return;
		}
		// Both matrices are copied so later changes to the pose stack or projection cannot alter
		// the captured frustum.
		Frustum frustum = new Frustum(new Matrix4f(viewMatrices.m_85850_().m_252922_()), new Matrix4f(RenderSystem.getProjectionMatrix()));
		frustum.m_113002_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
		screenFrustum = frustum;
	}

	/**
	 * True only when a frustum was captured this frame, the entity does not opt out of culling, and its
	 * slightly inflated culling box lies outside the frustum.
	 */
	public static boolean isOutsideScreen(Entity entity) {
		// Read once into a local so this call uses one frustum even if capture replaces it
		// meanwhile.
		Frustum frustum = screenFrustum;
		if (frustum == null) {
			return false;
		}
		if (entity.f_19811_) {
			return false;
		}
		AABB box = entity.m_6921_().m_82400_(0.5);
		if (box.m_82392_() || box.m_82309_() == 0.0) {
			// A NaN or empty box falls back to a fixed cube around the entity's position.
			double x = entity.m_20185_();
			double y = entity.m_20186_();
			double z = entity.m_20189_();
			// For an entity at (10, 64, 10) this gives a 4-block cube from (8, 62, 8) to (12, 66,
			// 12).
			box = new AABB(x - 2.0, y - 2.0, z - 2.0, x + 2.0, y + 2.0, z + 2.0);
		}
		return !frustum.m_113029_(box);
	}
}
