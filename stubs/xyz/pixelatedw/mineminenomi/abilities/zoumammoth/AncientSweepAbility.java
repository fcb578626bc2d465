// Stand-in for Mine Mine no Mi's AncientSweepAbility: a charged trunk sweep; stronger in the mammoth heavy point (its tooltip lines say so).
package xyz.pixelatedw.mineminenomi.abilities.zoumammoth;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class AncientSweepAbility extends Ability {
    public static final RegistryObject<AbilityCore<AncientSweepAbility>> INSTANCE = ModRegistry.ABILITIES.register("ancient_sweep",
            () -> new AbilityCore.Builder<>("ancient_sweep", "Ancient Sweep", AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, AncientSweepAbility::new)
                    .addAdvancedDescriptionLine(
                            (entity, ability) -> Component.m_237113_("Range: " + (((MorphInfo) ModMorphs.MAMMOTH_HEAVY.get()).isActive(entity) ? 6 : 4)),
                            (entity, ability) -> Component.m_237113_("Damage: " + (((MorphInfo) ModMorphs.MAMMOTH_HEAVY.get()).isActive(entity) ? 25 : 15)))
                    .build(ModRegistry.MODID));

    private static final float CHARGE_TIME = 20.0F;
    private static final float COOLDOWN = 200.0F;

    protected final ChargeComponent chargeComponent = new ChargeComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public AncientSweepAbility(AbilityCore<AncientSweepAbility> core) {
        super(core);
        this.chargeComponent.addEndEvent(this::endChargeEvent);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent((entity, ability) -> this.chargeComponent.startCharging(entity, CHARGE_TIME));
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        boolean heavy = ((MorphInfo) ModMorphs.MAMMOTH_HEAVY.get()).isActive(entity);
        float range = heavy ? 6.0F : 4.0F;
        float damage = heavy ? 25.0F : 15.0F;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, range))
            this.dealDamageComponent.hurtTarget(entity, target, damage);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
