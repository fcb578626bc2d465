// Stand-in for Mine Mine no Mi's KameRideableAbility: toggles the kame guard point into a rideable shell (needs the guard point).
package xyz.pixelatedw.mineminenomi.abilities.kame;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class KameRideableAbility extends Ability {
    public static final RegistryObject<AbilityCore<KameRideableAbility>> INSTANCE = ModRegistry.registerAbility("kame_rideable", "Kame Rideable",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, KameRideableAbility::new);

    protected final ContinuousComponent continuousComponent = new ContinuousComponent(this);

    public KameRideableAbility(AbilityCore<KameRideableAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent);
        // lambda$new$0: the use event; lambda$new$1: the guard point check (the project's mixin replaces its result).
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity));
        this.addCanUseCheck((entity, ability) -> AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[] { ModMorphs.KAME_GUARD.get() }));
    }
}
