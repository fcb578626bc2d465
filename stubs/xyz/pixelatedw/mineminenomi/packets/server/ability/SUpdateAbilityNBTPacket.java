// Stand-in for Mine Mine no Mi's SUpdateAbilityNBTPacket: one ability's saved state for an entity (recorded, not sent).
package xyz.pixelatedw.mineminenomi.packets.server.ability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SUpdateAbilityNBTPacket {
    public final int entityId;
    public final ResourceLocation abilityId;
    public final CompoundTag data;

    public SUpdateAbilityNBTPacket(LivingEntity entity, IAbility ability) {
        this.entityId = entity.m_19879_();
        this.abilityId = ability.getCore().getRegistryKey();
        this.data = ability instanceof Ability a ? a.save(new CompoundTag()) : new CompoundTag();
    }
}
