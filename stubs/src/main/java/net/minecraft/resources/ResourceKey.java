// Stand-in of Minecraft's ResourceKey class for running the mod here.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    public static <T> ResourceKey<T> create(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }
}
