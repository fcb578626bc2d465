// Stand-in for Forge 47's IEntityAdditionalSpawnData: extra spawn bytes an entity writes/reads (used by NetworkHooks' spawn packet).
package net.minecraftforge.entity;

import net.minecraft.network.FriendlyByteBuf;

public interface IEntityAdditionalSpawnData {
    void writeSpawnData(FriendlyByteBuf buffer);

    void readSpawnData(FriendlyByteBuf additionalData);
}
