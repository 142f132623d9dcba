// Stand-in of Forge's KeyConflictContext enum for running the mod here.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
