// Stand-in for Mine Mine no Mi's ElThorAbility: a charged lightning strike on the looked-at spot; holds the thunder colours.
package xyz.pixelatedw.mineminenomi.abilities.goro;

import java.awt.Color;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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

public class ElThorAbility extends Ability {
    public static final RegistryObject<AbilityCore<ElThorAbility>> INSTANCE = ModRegistry.registerAbility("el_thor", "El Thor",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, ElThorAbility::new);

    public static final Color YELLOW_THUNDER = new Color(255, 230, 60);
    public static final Color BLUE_THUNDER = new Color(70, 150, 255);

    private static final float CHARGE_TIME = 40.0F;
    private static final double REACH = 20.0D;
    private static final float RADIUS = 4.0F;
    private static final float DAMAGE = 40.0F;
    private static final float COOLDOWN = 300.0F;

    protected final ChargeComponent chargeComponent = new ChargeComponent(this);
    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ElThorAbility(AbilityCore<ElThorAbility> core) {
        super(core);
        this.chargeComponent.addEndEvent(this::endChargeEvent);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent((entity, ability) -> this.chargeComponent.startCharging(entity, CHARGE_TIME));
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability) {
        Vec3 look = entity.m_20154_();
        BlockPos center = BlockPos.m_274561_(entity.m_20185_() + look.f_82479_ * REACH, entity.m_20186_(), entity.m_20189_() + look.f_82481_ * REACH);
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, center, RADIUS))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
