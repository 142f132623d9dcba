/*
 * Sets up the mod when the loader constructs it. It registers the config specs, subscribes
 * handlers to the mod lifecycle bus and to the Forge game-event bus, and adds two client handlers
 * only when running on the physical client. Packet registration and light-source registry setup
 * wait for the common setup event.
 */
package com.talmetia.betterlight;

import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.CapabilityRegistrar;
import com.talmetia.betterlight.client.ClientEventHandler;
import com.talmetia.betterlight.client.ClientForgeEventHandler;
import com.talmetia.betterlight.event.CommonEventHandler;
import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.util.LightSourceRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Точка входа мода Better Light.
 * Инициализирует конфиг, capability'и, event-хендлеры и регистрацию пакетов.
 */
@Mod(BetterLight.MODID)
public class BetterLight {
    public static final String MODID = "betterlight";

    public BetterLight() {
        // The mod bus carries loading-lifecycle events, while MinecraftForge.EVENT_BUS below
        // carries in-game events, so each handler goes to the bus whose events it listens for.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        modBus.addListener(this::commonSetup);

        Config.register();

        modBus.register(CapabilityRegistrar.class);

        // Registering an instance subscribes its instance methods, while registering a Class
        // subscribes only static methods.
        MinecraftForge.EVENT_BUS.register(new CommonEventHandler());
        MinecraftForge.EVENT_BUS.register(CapabilityEvents.class);

        // A dedicated server skips both client registrations.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modBus.register(ClientEventHandler.class);
            MinecraftForge.EVENT_BUS.register(ClientForgeEventHandler.class);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers each task to the main thread after the parallel setup phase; the two
        // tasks are queued in this order.
        event.enqueueWork(NetworkHandler::register);
        event.enqueueWork(LightSourceRegistry::init);
    }
}
