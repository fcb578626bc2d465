// Stand-in for SpongePowered Mixin's @At: compile-time marker only.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface At {
    String value();
    String target() default "";
    Shift shift() default Shift.NONE;
    int by() default 0;
    int ordinal() default -1;
    int opcode() default -1;
    boolean remap() default true;

    enum Shift { NONE, BEFORE, AFTER, BY }
}
