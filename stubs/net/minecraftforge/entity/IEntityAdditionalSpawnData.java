// Stand-in for Forge 47's IEntityAdditionalSpawnData: only what awakenawakennomi calls.
package net.minecraftforge.entity;

public interface IEntityAdditionalSpawnData {
}
