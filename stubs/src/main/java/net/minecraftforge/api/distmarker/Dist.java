// Stand-in of Forge's Dist enum for running the mod here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
