// Stand-in of Minecraft's GuiGraphics class for running the mod here: the GUI paints nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }
}
