// Stand-in of Minecraft's CommonComponents class for running the mod here.
package net.minecraft.network.chat;

public class CommonComponents {
    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237115_("gui.done");
}
