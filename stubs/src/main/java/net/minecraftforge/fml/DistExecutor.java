// Stand-in for the library's DistExecutor: only what the mod reads or calls.
package net.minecraftforge.fml;

public class DistExecutor {
}
