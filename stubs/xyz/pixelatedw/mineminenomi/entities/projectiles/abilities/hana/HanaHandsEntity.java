// Stand-in for Mine Mine no Mi's HanaHandsEntity: arms sprouted on a target (a slap or a clutch).
package xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.hana;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntities;

public class HanaHandsEntity extends NuProjectileEntity {

    public static enum HandsKind {
        SLAP, CLUTCH
    }

    private HandsKind handsType = HandsKind.CLUTCH;
    @Nullable
    private LivingEntity target;

    public HanaHandsEntity(EntityType<? extends HanaHandsEntity> type, Level level) {
        super(type, level);
    }

    /** Hands of the given kind sprouting on the target. */
    public HanaHandsEntity(Level level, LivingEntity owner, IAbility ability, LivingEntity target, HandsKind kind) {
        super(ModEntities.HANA_HANDS.get(), level, owner, ability);
        this.target = target;
        this.handsType = kind;
        this.m_6034_(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_());
        this.setMaxLife(20);
    }

    public HandsKind getHandsType() {
        return this.handsType;
    }

    @Nullable
    public LivingEntity getTarget() {
        return this.target;
    }
}
