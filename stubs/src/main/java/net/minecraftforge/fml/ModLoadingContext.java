// Stand-in of Forge's ModLoadingContext class for running the mod here.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** Every config registered by a mod, in order. */
    public static final List<ModConfig> CONFIGS = new ArrayList<>();
    /** The mod being constructed, set by the host. */
    public static String activeModId;

    public static ModLoadingContext get() {
        if (activeModId == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        CONFIGS.add(new ModConfig(type, spec, activeModId));
    }
}
