// Stand-in of Forge's FMLEnvironment class for running the mod here.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The physical side; set by the host before the mod is constructed. */
    public static Dist dist = Dist.CLIENT;
}
