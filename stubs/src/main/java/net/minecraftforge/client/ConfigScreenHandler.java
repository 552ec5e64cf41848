// Stand-in for the library's ConfigScreenHandler: only what the mod reads or calls.
package net.minecraftforge.client;

public class ConfigScreenHandler {
}
