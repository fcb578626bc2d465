// Stand-in for SpongePowered Mixin's @ModifyConstant: compile-time marker only.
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
public @interface ModifyConstant {
    String[] method() default {};
    Constant[] constant() default {};
    boolean remap() default true;
}
