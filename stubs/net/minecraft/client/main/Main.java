// Stand-in for the game client's start: loads the mod, then runs the example (no game class before).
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
