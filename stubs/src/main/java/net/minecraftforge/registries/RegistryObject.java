// Stand-in for the library's RegistryObject: only what the mod reads or calls.
package net.minecraftforge.registries;

public class RegistryObject<T> {
}
