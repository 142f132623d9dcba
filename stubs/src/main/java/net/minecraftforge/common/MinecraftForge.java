// Stand-in of Forge's MinecraftForge class for running the mod here.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
