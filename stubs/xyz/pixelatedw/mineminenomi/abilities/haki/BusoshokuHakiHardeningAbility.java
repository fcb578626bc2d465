// Stand-in for Mine Mine no Mi's BusoshokuHakiHardeningAbility: a toggled continuous ability (use starts/stops it), what HakiHelper looks for.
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

public class BusoshokuHakiHardeningAbility extends Ability {
    public static final RegistryObject<AbilityCore<BusoshokuHakiHardeningAbility>> INSTANCE = ModRegistry.registerAbility("busoshoku_haki_hardening", "Busoshoku Haki: Hardening",
            AbilityCategory.HAKI, AbilityType.ACTION, BusoshokuHakiHardeningAbility::new);

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public BusoshokuHakiHardeningAbility(AbilityCore<BusoshokuHakiHardeningAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity);
    }
}
