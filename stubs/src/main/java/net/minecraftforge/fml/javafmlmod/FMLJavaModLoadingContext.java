// Stand-in of Forge's FMLJavaModLoadingContext class for running the mod here.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final IEventBus modEventBus = new EventBus();

    /** Answers only while the host is loading a mod. */
    public static FMLJavaModLoadingContext get() {
        if (current == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return current;
    }

    /** Host: opens the loading context of a mod. */
    public static FMLJavaModLoadingContext begin() {
        current = new FMLJavaModLoadingContext();
        return current;
    }

    /** Host: closes the loading context once the mod is constructed. */
    public static void end() {
        current = null;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
