// Stand-in for Minecraft 1.20.1's CameraType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON;
}
