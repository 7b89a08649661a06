// Stand-in for Minecraft's Gui: the screen field that GuiScreenAccessor reads.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;
}
