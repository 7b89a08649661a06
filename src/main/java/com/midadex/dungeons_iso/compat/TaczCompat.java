package com.midadex.dungeons_iso.compat;

import net.minecraft.world.entity.Entity;

/**
 * Soft compatibility with the optional TACZ gun mod and its kinetic bullets.
 *
 * Only TACZ's shared kinetic-bullet base class ({@code com.tacz.guns.entity.EntityKineticBullet}) is referenced, and
 * only reflectively, so the jar is never a compile dependency and its absence is handled cleanly.
 */
public final class TaczCompat {

    /**
     * Null after resolution means the class is absent, so every check answers false.
     */
    private static Class<?> bulletClass;
    private static boolean resolved;

    private TaczCompat() {
    }

    /** @return whether {@code entity} is a TACZ kinetic bullet (its shared projectile base class). */
    public static boolean isKineticBullet(Entity entity) {
        if (!resolved) {
            // Set before the lookup, so a failed load is tried only once.
            resolved = true;
            try {
                // Passing false loads the class without running its static initialiser.
                bulletClass = Class.forName("com.tacz.guns.entity.EntityKineticBullet", false,
                        TaczCompat.class.getClassLoader());
            } catch (ClassNotFoundException | LinkageError ignored) {
                // TACZ not installed (or an incompatible build); nothing is ever a kinetic bullet.
            }
        }
        // isInstance returns false for a null entity.
        return bulletClass != null && bulletClass.isInstance(entity);
    }
}
