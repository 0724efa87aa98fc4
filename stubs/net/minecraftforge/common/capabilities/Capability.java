// Stand-in for Forge's Capability: a token that names one kind of attached data.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
