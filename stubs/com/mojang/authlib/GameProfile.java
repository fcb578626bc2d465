// Stand-in for Minecraft 1.20.1's (com.mojang) GameProfile: only what awakenawakennomi calls, under SRG names.
package com.mojang.authlib;

public class GameProfile {
}
