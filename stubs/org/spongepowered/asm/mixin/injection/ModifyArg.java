// Stand-in for SpongePowered Mixin's @ModifyArg: compile-time marker only.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mixin's slice and require elements are absent from this stub.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ModifyArg {
    String[] method() default {};
    At at();
    int index() default -1;
    boolean remap() default true;
}
