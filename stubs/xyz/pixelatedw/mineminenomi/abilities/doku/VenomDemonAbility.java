// Stand-in for Mine Mine no Mi's VenomDemonAbility: the Venom Demon transformation (VENOM_DEMON morph while continuous).
package xyz.pixelatedw.mineminenomi.abilities.doku;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class VenomDemonAbility extends MorphAbility {
    public static final RegistryObject<AbilityCore<VenomDemonAbility>> INSTANCE = ModRegistry.registerAbility("venom_demon", "Venom Demon",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, VenomDemonAbility::new);

    protected final RangeComponent rangeComponent = new RangeComponent(this);

    public VenomDemonAbility(AbilityCore<VenomDemonAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent);
        this.continuousComponent.addStartEvent(this::startContinuityEvent);
        this.continuousComponent.addTickEvent(this::duringContinuityEvent);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        entity.m_7292_(new MobEffectInstance(ModEffects.ANTI_KNOCKBACK.get(), 40, 0, false, false));
    }

    // Poisons whatever stands close to the demon.
    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        if (entity.f_19797_ % 20 != 0)
            return;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 3.0F))
            target.m_7292_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), 60, 1));
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        entity.m_21195_(ModEffects.ANTI_KNOCKBACK.get());
    }

    @Override
    public MorphInfo getTransformation() {
        return ModMorphs.VENOM_DEMON.get();
    }

    @Override
    public float getContinuityHoldTime() {
        return 1200.0F;
    }

    @Override
    public float getCooldownTicks() {
        return 1200.0F;
    }
}
