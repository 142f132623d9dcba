// Stand-in of Forge's Capability class for running the mod here.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    /** True once the type was registered through RegisterCapabilitiesEvent. */
    public boolean isRegistered() {
        return registered;
    }
}
