// Stand-in of Minecraft's MobEffects class for running the mod here.
package net.minecraft.world.effect;

public class MobEffects {
    /** WEAKNESS */
    public static final MobEffect f_19613_ = new MobEffect("weakness");
}
