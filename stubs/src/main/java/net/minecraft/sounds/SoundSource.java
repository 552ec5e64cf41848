// Stand-in for Minecraft's SoundSource: only what the mod reads or calls (nothing yet).
package net.minecraft.sounds;

public enum SoundSource {
}
