// Stand-in for Minecraft 1.20.1's (com.mojang) Axis: only what awakenawakennomi calls, under SRG names.
package com.mojang.math;

public interface Axis {
}
