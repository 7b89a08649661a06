package com.midadex.dungeons_iso;

import net.fabricmc.loader.host.Host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Loads the mod through the host stand-in before any test class loads.
 */
public class HostSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Host.boot("client");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
