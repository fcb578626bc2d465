// Stand-in for Minecraft 1.20.1's (com.mojang) NativeImage: only what awakenawakennomi calls, under SRG names.
package com.mojang.blaze3d.platform;

public class NativeImage {
}
