// Stand-in for the library's IModInfo: only what the mod reads or calls.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
}
