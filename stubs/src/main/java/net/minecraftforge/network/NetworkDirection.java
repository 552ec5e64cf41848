// Stand-in for the library's NetworkDirection: only what the mod reads or calls.
package net.minecraftforge.network;

public enum NetworkDirection {
}
