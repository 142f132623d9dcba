// Stand-in of Forge's CapabilityManager class for running the mod here.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    /** One Capability per type, whichever token asks first. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(token.getType(), k -> new Capability<>());
    }

    static void register(Class<?> type) {
        CAPABILITIES.computeIfAbsent(type.getName(), k -> new Capability<>()).registered = true;
    }
}
