// Stand-in of Minecraft's InputConstants class for running the mod here.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
