/*
 * Offers a static init hook with an empty body, so calling it does nothing.
 */
package com.midadex.dungeons_iso.compat;

public class CombatRollCompat
{
    public static void init()
    {
    }
}
