// Stand-in of Minecraft's TextureAtlasSprite class for running the mod here.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
