// Stand-in for SpongePowered Mixin's Accessor: only what awakenawakennomi calls.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
}
