// Stand-in for the library's IForgeMenuType: only what the mod reads or calls.
package net.minecraftforge.common.extensions;

public interface IForgeMenuType<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
}
