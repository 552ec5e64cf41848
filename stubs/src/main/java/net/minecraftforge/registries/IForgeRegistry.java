// Stand-in for the library's IForgeRegistry: only what the mod reads or calls.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
