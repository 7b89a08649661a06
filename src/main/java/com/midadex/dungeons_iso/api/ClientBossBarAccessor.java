/*
 * Declares a single getter for client boss bars, each a LerpingBossEvent keyed by UUID.
 */
package com.midadex.dungeons_iso.api;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.LerpingBossEvent;

public interface ClientBossBarAccessor {
    Map<UUID, LerpingBossEvent> getBossBars();
}
