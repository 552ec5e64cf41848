// Stand-in for Minecraft's SavedData: data of a level written to an NBT file when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag); // save(CompoundTag)

    public void m_77762_() { // setDirty()
        this.dirty = true;
    }

    // save(File): writes {data: save(...)} compressed to the file, if dirty, and clears the flag.
    public void m_77757_(File file) {
        if (!dirty) {
            return;
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        try {
            file.getParentFile().mkdirs();
            NbtIo.write(root, file);
        } catch (IOException e) {
            // Minecraft only logs a failed save and clears the flag, while here it throws and the
            // data stays dirty.
            throw new UncheckedIOException("Could not save data " + file, e);
        }
        dirty = false;
    }
}
