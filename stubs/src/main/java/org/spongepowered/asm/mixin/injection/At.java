// Stand-in for Mixin's @At: only what the mod's mixins use.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();

    int ordinal() default -1;
}
