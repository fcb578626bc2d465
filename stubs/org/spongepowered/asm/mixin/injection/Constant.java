// Stand-in for SpongePowered Mixin's @Constant: compile-time marker only.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Constant {
    float floatValue() default 0.0F;
    int ordinal() default -1;
}
