// Stand-in for the library's SimpleChannel: only what the mod reads or calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
