// Stand-in for the game client's start: loads the mod through the host stand-in, then plays the
// example world. Nothing here touches a game class before the mixins are in place.
package net.minecraft.client.main;

import net.fabricmc.loader.host.Host;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Host.boot("client");
        Example.run();
    }
}
