/*
 * Checks what loading the mod registers: a COMMON and then a CLIENT config under the mod's id, the
 * belt capability, event handlers on the game bus and the mod bus, both belt packets on
 * NetworkHandler.CHANNEL, and a key mapping for toggling the belt. Each assertion reads the
 * registered objects from the registry that holds them.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.capability.CapabilityRegistrar;
import com.talmetia.betterlight.client.ClientEventHandler;
import com.talmetia.betterlight.client.ClientForgeEventHandler;
import com.talmetia.betterlight.event.CommonEventHandler;
import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.SyncBeltPacket;
import com.talmetia.betterlight.network.ToggleBeltPacket;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class LoadTest extends GameTestBase {

    @Test
    void loadingRegistersConfigsCapabilityHandlersAndNetwork() {
        List<ModConfig> configs = ModLoadingContext.CONFIGS;
        // The order matters to the assertions below: index 0 must be the common spec and index 1
        // the client spec.
        assertEquals(2, configs.size());
        assertEquals(ModConfig.Type.COMMON, configs.get(0).getType());
        assertEquals(Config.COMMON_SPEC, configs.get(0).getSpec());
        assertEquals(ModConfig.Type.CLIENT, configs.get(1).getType());
        assertEquals(Config.CLIENT_SPEC, configs.get(1).getSpec());
        assertEquals(BetterLight.MODID, configs.get(0).getModId());

        assertTrue(CapabilityEvents.BELT_CAPABILITY.isRegistered());

        // CommonEventHandler is registered as an instance and so is found by type, while
        // CapabilityEvents and ClientForgeEventHandler are registered as classes and are found by
        // equality with the Class object.
        List<Object> gameBus = ((EventBus) MinecraftForge.EVENT_BUS).getRegistered();
        assertTrue(gameBus.stream().anyMatch(CommonEventHandler.class::isInstance));
        assertTrue(gameBus.contains(CapabilityEvents.class));
        assertTrue(gameBus.contains(ClientForgeEventHandler.class));
        List<Object> modBus = ((EventBus) Host.modBus()).getRegistered();
        assertTrue(modBus.contains(CapabilityRegistrar.class));
        assertTrue(modBus.contains(ClientEventHandler.class));

        assertTrue(NetworkHandler.CHANNEL.isRegistered(SyncBeltPacket.class));
        assertTrue(NetworkHandler.CHANNEL.isRegistered(ToggleBeltPacket.class));
    }

    @Test
    void theBeltKeyIsRegisteredOnN() {
        KeyMapping key = client.keyMappings.stream()
                .filter(k -> k.getName().equals("key.betterlight.toggle_belt")).findFirst().orElseThrow();
        assertEquals(GLFW.GLFW_KEY_N, key.getKeyCode());
        assertEquals("key.categories.betterlight", key.getCategory());
        assertEquals(KeyConflictContext.IN_GAME, key.getKeyConflictContext());
        // The key's name and category are translation keys; resolving them through Component
        // checks that they translate to the shown text.
        assertEquals("Toggle belt light", Component.m_237115_(key.getName()).getString());
        assertEquals("Better Light", Component.m_237115_(key.getCategory()).getString());
    }
}
