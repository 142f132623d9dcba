// Stand-in of Minecraft's Font class for running the mod here.
package net.minecraft.client.gui;

public class Font {
}
