// Stand-in of Minecraft's BakedQuad class for running the mod here: a quad knows only what it
// belongs to (a block state or an item).
package net.minecraft.client.renderer.block.model;

public record BakedQuad(Object owner) {
}
