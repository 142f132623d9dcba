// Stand-in of Forge's LogicalSide enum for running the mod here.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
