// Stand-in for Forge 47's OnlyIn: only what awakenawakennomi calls.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
}
