/*
 * Fabric dedicated-server entry point; its constructor and onInitializeServer hook are both empty,
 * so nothing runs.
 */
package com.midadex.dungeons_iso.fabric;

import net.fabricmc.api.DedicatedServerModInitializer;

public class FabricServerMod implements DedicatedServerModInitializer {
    public FabricServerMod() {

    }

    @Override
    public void onInitializeServer() {
    }
}
