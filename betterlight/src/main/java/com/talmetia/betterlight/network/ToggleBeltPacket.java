package com.talmetia.betterlight.network;

import com.talmetia.betterlight.event.CommonEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client to ask the server to move a light source onto the belt or back off it. It
 * carries no payload: the server decides from the sender's own hands and belt.
 */
public class ToggleBeltPacket {

    public static void encode(ToggleBeltPacket msg, FriendlyByteBuf buf) {
    }

    public static ToggleBeltPacket decode(FriendlyByteBuf buf) {
        return new ToggleBeltPacket();
    }

    public static void handle(ToggleBeltPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // Only a packet that came from a player has a sender to toggle.
            ServerPlayer player = ctx.getSender();
            if (player != null) {
                CommonEventHandler.toggleBelt(player);
            }
        });
        ctx.setPacketHandled(true);
    }
}
