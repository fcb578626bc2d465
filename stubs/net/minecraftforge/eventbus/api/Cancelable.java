// Stand-in for Forge 47's Cancelable (eventbus 6): marks events whose setCanceled is allowed.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cancelable {
}
