// Stand-in for Mine Mine no Mi's MammothTrampleAbility: in the mammoth heavy point, walking into entities tramples them.
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class MammothTrampleAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<MammothTrampleAbility>> INSTANCE = ModRegistry.registerAbility("mammoth_trample",
            "Mammoth Trample", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, MammothTrampleAbility::new);

    private static final float DAMAGE = 4.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public MammothTrampleAbility(AbilityCore<MammothTrampleAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addDuringPassiveEvent(this::duringPassiveEvent);
    }

    private void duringPassiveEvent(LivingEntity entity) {
        if (!((MorphInfo) ModMorphs.MAMMOTH_HEAVY.get()).isActive(entity) || entity.m_20184_().m_165924_() < 0.1D || entity.f_19797_ % 10 != 0)
            return;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 2.0F))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
    }
}
