// Stand-in of Minecraft's ItemDisplayContext enum for running the mod here.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_RIGHT_HAND
}
