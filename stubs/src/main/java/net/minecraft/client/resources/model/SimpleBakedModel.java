// Stand-in of Minecraft's SimpleBakedModel class for running the mod here: one quad, not culled.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> quads;

    public SimpleBakedModel(Object owner) {
        this.quads = List.of(new BakedQuad(owner));
    }

    @Override
    public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) {
        return side == null ? quads : List.of();
    }

    @Override
    public boolean m_7541_() {
        return true;
    }

    @Override
    public boolean m_7539_() {
        return true;
    }

    @Override
    public boolean m_7547_() {
        return true;
    }

    @Override
    public boolean m_7521_() {
        return false;
    }

    @Override
    public TextureAtlasSprite m_6160_() {
        // Each call gives a new, empty sprite, whereas Minecraft returns the model's particle
        // texture.
        return new TextureAtlasSprite();
    }

    @Override
    public ItemTransforms m_7442_() {
        // Each call gives new, empty transforms, whereas Minecraft returns the model's stored
        // ones.
        return new ItemTransforms();
    }

    @Override
    public ItemOverrides m_7343_() {
        return new ItemOverrides();
    }
}
