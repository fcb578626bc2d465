// Stand-in for SpongePowered Mixin's @At: compile-time marker only.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
    String target() default "";
    Shift shift() default Shift.NONE;
    int ordinal() default -1;
    boolean remap() default true;

    enum Shift { NONE, BEFORE, AFTER, BY }
}
