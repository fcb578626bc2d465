// Stand-in for Mine Mine no Mi's SpringSnipeAbility: hits the targets in a line in front of the user, then cools down.
package xyz.pixelatedw.mineminenomi.abilities.bane;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class SpringSnipeAbility extends Ability {
    public static final RegistryObject<AbilityCore<SpringSnipeAbility>> INSTANCE = ModRegistry.registerAbility("spring_snipe", "Spring Snipe",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, SpringSnipeAbility::new);

    private static final float DAMAGE = 20.0F;
    private static final float COOLDOWN = 160.0F;

    protected final RangeComponent rangeComponent = new RangeComponent(this);
    protected final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public SpringSnipeAbility(AbilityCore<SpringSnipeAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        Vec3 look = entity.m_20154_();
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * 2.5D, look.f_82480_ * 0.5D + 0.2D, look.f_82481_ * 2.5D);
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, 8.0F, 1.5F))
            this.dealDamageComponent.hurtTarget(entity, target, DAMAGE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.SPRING_SFX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
