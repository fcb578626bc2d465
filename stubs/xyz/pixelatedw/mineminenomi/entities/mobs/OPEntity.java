// Stand-in for Mine Mine no Mi's OPEntity: base of MMnM's NPC mobs (a PathfinderMob with default attributes and spawn data hooks).
package xyz.pixelatedw.mineminenomi.entities.mobs;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

public class OPEntity extends PathfinderMob implements IEntityAdditionalSpawnData {

    protected OPEntity(EntityType<? extends OPEntity> type, Level level) {
        super(type, level);
    }

    /** The attributes every MMnM NPC starts from. */
    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.m_22244_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22278_, 0.0D);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
    }
}
