// Stand-in of Minecraft's InteractionHand enum for running the mod here.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
