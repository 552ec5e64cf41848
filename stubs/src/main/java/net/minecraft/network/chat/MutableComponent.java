// Stand-in for Minecraft's MutableComponent: only what the mod reads or calls.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
}
