// Stand-in of Forge's AttachCapabilitiesEvent class for running the mod here.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (capabilities.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate capability key: " + key);
        }
    }

    /** Run when the object's capabilities are invalidated. */
    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    /**
     * Hands out the live map, open to changes, while Forge returns an unmodifiable view.
     */
    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return capabilities;
    }

    public List<Runnable> getListeners() {
        return listeners;
    }
}
