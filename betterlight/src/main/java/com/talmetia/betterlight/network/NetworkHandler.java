/*
 * Creates the mod's single network channel and gives message ids to the two packet types. register
 * must run once on both sides, before any packet is sent.
 */
package com.talmetia.betterlight.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both acceptance checks compare the peer's version string against this one, so a peer
     * reporting any other value is rejected.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("betterlight", "main"),
        () -> PROTOCOL_VERSION,
        version -> PROTOCOL_VERSION.equals(version),
        version -> PROTOCOL_VERSION.equals(version)
    );

    private static int id = 0;

    public static void register() {
        // Ids follow call order: SyncBeltPacket gets 0 and ToggleBeltPacket gets 1. Reordering
        // these calls changes the ids, so both sides must run the same code.
        CHANNEL.registerMessage(id++, SyncBeltPacket.class, SyncBeltPacket::encode, SyncBeltPacket::decode, SyncBeltPacket::handle);
        CHANNEL.registerMessage(id++, ToggleBeltPacket.class, ToggleBeltPacket::encode, ToggleBeltPacket::decode, ToggleBeltPacket::handle);
    }
}
