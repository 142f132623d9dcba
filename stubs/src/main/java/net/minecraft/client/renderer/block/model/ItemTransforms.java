// Stand-in of Minecraft's ItemTransforms class for running the mod here.
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
}
