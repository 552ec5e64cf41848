// Stand-in for Minecraft's SoundEvent: only what the mod reads or calls.
package net.minecraft.sounds;

public class SoundEvent {
}
