// Stand-in of Minecraft's Tag interface for running the mod here.
package net.minecraft.nbt;

public interface Tag {
}
