// Stand-in for Mine Mine no Mi's GomuGomuNoDawnWhipAbility: hits the targets around the user, then cools down.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class GomuGomuNoDawnWhipAbility extends Ability {
    public static final RegistryObject<AbilityCore<GomuGomuNoDawnWhipAbility>> INSTANCE = ModRegistry.registerAbility("gomu_gomu_no_dawn_whip", "Gomu Gomu no Dawn Whip",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, GomuGomuNoDawnWhipAbility::new);

    private static final float DAMAGE = 30.0F;
    private static final float COOLDOWN = 240.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public GomuGomuNoDawnWhipAbility(AbilityCore<GomuGomuNoDawnWhipAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, 5.0F))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GOMU_SFX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
