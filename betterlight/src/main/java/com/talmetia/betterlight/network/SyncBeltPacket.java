/*
 * Carries one entity's belt item stack to clients. encode and decode serialize the packet, and
 * handle stores the stack in ClientBeltCache under that entity id.
 */
package com.talmetia.betterlight.network;

import com.talmetia.betterlight.client.ClientBeltCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class SyncBeltPacket {
    private final int entityId;
    private final ItemStack stack;

    public SyncBeltPacket(int entityId, ItemStack stack) {
        this.entityId = entityId;
        this.stack = stack;
    }

    public static void encode(SyncBeltPacket msg, FriendlyByteBuf buf) {
        // The id is written first and the stack second, and decode reads them back in that order;
        // changing one side without the other corrupts both fields.
        buf.m_130130_(msg.entityId);
        buf.m_130055_(msg.stack);
    }

    public static SyncBeltPacket decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        ItemStack stack = buf.m_130267_();
        return new SyncBeltPacket(id, stack);
    }

    public static void handle(SyncBeltPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Queued onto the main thread instead of being run on the network thread that delivered
        // the packet.
        ctx.enqueueWork(() -> {
            // Only apply the belt state when received on the client
            if (ctx.getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ClientBeltCache.set(msg.entityId, msg.stack);
            }
        });
        // Marked handled at once, even when the packet arrives server-side and is ignored.
        ctx.setPacketHandled(true);
    }
}
