// Stand-in for the comfort mod's capabilities.
package dev.ghen.villagercomfort.common.capabilty;

import net.minecraftforge.common.capabilities.Capability;

public class ModCapabilities {
    public static final Capability<ComfortValuesCap> COMFORT_VALUES_CAP = new Capability<>();
}
