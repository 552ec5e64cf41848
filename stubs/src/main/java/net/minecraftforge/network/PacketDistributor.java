// Stand-in for the library's PacketDistributor: only what the mod reads or calls.
package net.minecraftforge.network;

public class PacketDistributor<T> {
}
