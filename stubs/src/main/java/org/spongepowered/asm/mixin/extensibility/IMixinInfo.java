// Stand-in for Mixin's IMixinInfo: only what the mod reads or calls.
package org.spongepowered.asm.mixin.extensibility;

public interface IMixinInfo {
}
