// Stand-in for Mine Mine no Mi's KenbunshokuHakiAuraAbility: a toggled continuous ability (use starts/stops it; cooldown when it ends).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class KenbunshokuHakiAuraAbility extends Ability {
    public static final RegistryObject<AbilityCore<KenbunshokuHakiAuraAbility>> INSTANCE = ModRegistry.registerAbility("kenbunshoku_haki_aura", "Kenbunshoku Haki: Aura",
            AbilityCategory.HAKI, AbilityType.ACTION, KenbunshokuHakiAuraAbility::new);

    private static final float DURATION = -1.0F;
    private static final float COOLDOWN = 60.0F;

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public KenbunshokuHakiAuraAbility(AbilityCore<KenbunshokuHakiAuraAbility> core) {
        super(core);
        this.continuousComponent.addEndEvent(this::endContinuityEvent);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
