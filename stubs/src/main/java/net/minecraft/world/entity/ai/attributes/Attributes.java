// Stand-in of Minecraft's Attributes class for running the mod here.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /** FOLLOW_RANGE */
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0D);
}
