// Stand-in of Minecraft's InteractionResult enum for running the mod here.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS
}
