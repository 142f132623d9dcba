// Stand-in of Minecraft's ItemOverrides class for running the mod here.
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
}
