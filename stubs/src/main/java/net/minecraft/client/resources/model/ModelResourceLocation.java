// Stand-in of Minecraft's ModelResourceLocation class for running the mod here.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation id, String variant) {
        super(id.getNamespace(), id.getPath());
        // The variant is stored exactly as given, unlike Minecraft, which lowercases it.
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && variant.equals(((ModelResourceLocation) o).variant);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
