package com.talmetia.betterlight.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attaches an {@link IBeltInventory} capability instance to a {@link net.minecraft.world.entity.player.Player}.
 *
 * <p>Registered through {@code AttachCapabilitiesEvent}.
 */
public class BeltProvider implements ICapabilitySerializable<CompoundTag> {

    /** The single belt inventory instance owned by this provider. */
    private final IBeltInventory beltInventory = new BeltInventory();

    /** Lazy wrapper so the capability can be invalidated when the holder is removed. */
    private LazyOptional<IBeltInventory> lazyOptional = LazyOptional.of(() -> beltInventory);

    /**
     * Returns a cast of the {@link BeltInventory} capability when {@code cap} matches
     * {@link CapabilityEvents#BELT_CAPABILITY}; empty otherwise.
     */
    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (cap == CapabilityEvents.BELT_CAPABILITY) {
            // Every matching request gets this same LazyOptional, so one invalidate call reaches
            // all holders at once.
            return lazyOptional.cast();
        }
        // Any other capability gets an empty optional; the side argument is ignored, so the belt
        // looks the same from every side.
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        // Saving is delegated entirely, so the provider's tag is exactly the compound written by
        // BeltInventory.
        return beltInventory.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        beltInventory.deserializeNBT(nbt);
    }

    /** Registered as an invalidation listener; invalidates the capability reference. */
    public void invalidate() {
        // After this, every optional handed out by getCapability reports the belt as absent. A
        // fresh one is handed out once the holder's capabilities are revived, as PlayerEvent.Clone
        // does to copy the removed player's belt.
        lazyOptional.invalidate();
        lazyOptional = LazyOptional.of(() -> beltInventory);
    }
}
