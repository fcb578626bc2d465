// Stand-in for akumalib's TornadoEntity: only what awakenawakennomi calls.
package com.garrezo.akumalib.api.entities.abilities;

public class TornadoEntity extends net.minecraft.world.entity.Entity {
}
