package com.talmetia.betterlight.capability;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Registers the capability types declared by this mod.
 */
public class CapabilityRegistrar {

    @SubscribeEvent
    public static void registerCapability(RegisterCapabilitiesEvent event) {
        // Without this registration, BELT_CAPABILITY is never populated and no attached provider
        // can be found through it.
        event.register(IBeltInventory.class);
    }
}
