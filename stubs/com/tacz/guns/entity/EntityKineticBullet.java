// Stand-in for TACZ's kinetic bullet entity, the base class of its projectiles.
package com.tacz.guns.entity;

import net.minecraft.world.entity.Entity;

public class EntityKineticBullet extends Entity {
}
