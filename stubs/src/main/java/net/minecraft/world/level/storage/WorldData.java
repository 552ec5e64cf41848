// Stand-in for Minecraft's WorldData: what the server knows of the world it runs.
package net.minecraft.world.level.storage;

public interface WorldData {
    String m_5462_(); // getLevelName()
}
