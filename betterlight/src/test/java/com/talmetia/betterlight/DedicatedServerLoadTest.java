/*
 * Loads the mod as a dedicated server and checks what gets set up there: the two configs, the belt
 * capability, the toggle packet and the common capability handler, with no client handler on
 * either event bus. The null Minecraft instance confirms no client exists in this load. The class
 * does not extend GameTestBase, so no game is started and no config is reset.
 */
package com.talmetia.betterlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talmetia.betterlight.capability.CapabilityEvents;
import com.talmetia.betterlight.client.ClientEventHandler;
import com.talmetia.betterlight.client.ClientForgeEventHandler;
import com.talmetia.betterlight.network.NetworkHandler;
import com.talmetia.betterlight.network.ToggleBeltPacket;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.Test;
import standin.Host;

class DedicatedServerLoadTest {

    @Test
    void aDedicatedServerGetsNoClientHandlers() throws ReflectiveOperationException {
        Host.load(Dist.DEDICATED_SERVER, BetterLight.class.getName());

        assertNull(Minecraft.m_91087_());
        assertEquals(2, ModLoadingContext.CONFIGS.size());
        assertTrue(CapabilityEvents.BELT_CAPABILITY.isRegistered());
        assertTrue(NetworkHandler.CHANNEL.isRegistered(ToggleBeltPacket.class));
        // The buses are cast to EventBus only to read the list of registered handler classes.
        assertFalse(((EventBus) MinecraftForge.EVENT_BUS).getRegistered().contains(ClientForgeEventHandler.class));
        assertFalse(((EventBus) Host.modBus()).getRegistered().contains(ClientEventHandler.class));
        assertTrue(((EventBus) MinecraftForge.EVENT_BUS).getRegistered().contains(CapabilityEvents.class));
    }
}
