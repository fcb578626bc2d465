// Stand-in for Mine Mine no Mi's ImpactBlastAbility: a shockwave around the user, usable in the Daibutsu form.
package xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class ImpactBlastAbility extends Ability {
    public static final RegistryObject<AbilityCore<ImpactBlastAbility>> INSTANCE = ModRegistry.registerAbility("impact_blast", "Impact Blast",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, ImpactBlastAbility::new);

    private static final float RADIUS = 8.0F;
    private static final float DAMAGE = 25.0F;
    private static final float COOLDOWN = 240.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ImpactBlastAbility(AbilityCore<ImpactBlastAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addCanUseCheck((entity, ability) -> AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.DAIBUTSU.get() }));
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
