// Stand-in for the library's CallbackInfoReturnable: only what the mod reads or calls.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
}
