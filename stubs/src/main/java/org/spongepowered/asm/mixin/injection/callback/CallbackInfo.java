// Stand-in for Mixin's CallbackInfo: only what the mod reads or calls.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Mixin's CallbackInfo offers cancel(); this one has no members, so a handler cannot stop the
 * target.
 */
public class CallbackInfo {
}
