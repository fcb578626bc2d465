// Stand-in for Minecraft 1.20.1's (com.mojang) LogUtils: only what awakenawakennomi calls, under SRG names.
package com.mojang.logging;

public class LogUtils {
}
