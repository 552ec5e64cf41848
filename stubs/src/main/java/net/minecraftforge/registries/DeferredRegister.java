// Stand-in for the library's DeferredRegister: only what the mod reads or calls.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
