// Stand-in for Minecraft 1.20.1's SynchedEntityData: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
