// Stand-in for the library's ChunkEvent: only what the mod reads or calls.
package net.minecraftforge.event.level;

public class ChunkEvent extends LevelEvent {
    public static class Load extends ChunkEvent {
    }
}
