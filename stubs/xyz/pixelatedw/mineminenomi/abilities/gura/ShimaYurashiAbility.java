// Stand-in for Mine Mine no Mi's ShimaYurashiAbility: charges, then quakes the area around the user.
package xyz.pixelatedw.mineminenomi.abilities.gura;

import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class ShimaYurashiAbility extends Ability {
    public static final RegistryObject<AbilityCore<ShimaYurashiAbility>> INSTANCE = ModRegistry.registerAbility("shima_yurashi", "Shima Yurashi",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, ShimaYurashiAbility::new);

    private static final float CHARGE_TIME = 60.0F;
    private static final float RADIUS = 12.0F;
    private static final float DAMAGE = 30.0F;
    private static final float COOLDOWN = 500.0F;

    protected final ChargeComponent chargeComponent = new ChargeComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ShimaYurashiAbility(AbilityCore<ShimaYurashiAbility> core) {
        super(core);
        this.chargeComponent.addEndEvent(this::endChargeEvent);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    public boolean isCharging() {
        return this.chargeComponent.isCharging();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeComponent.isCharging())
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GURA_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
