// Stand-in for Mine Mine no Mi's FlamesOfRegenerationAbility: a passive regeneration, faster in a phoenix point.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class FlamesOfRegenerationAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<FlamesOfRegenerationAbility>> INSTANCE = ModRegistry.registerAbility("flames_of_regeneration",
            "Flames of Regeneration", AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, FlamesOfRegenerationAbility::new);

    public FlamesOfRegenerationAbility(AbilityCore<FlamesOfRegenerationAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::duringPassive);
    }

    private void duringPassive(LivingEntity entity) {
        boolean phoenix = ((MorphInfo) ModMorphs.PHOENIX_ASSAULT.get()).isActive(entity) || ((MorphInfo) ModMorphs.PHOENIX_FLY.get()).isActive(entity);
        int interval = phoenix ? 20 : 80;
        if (entity.f_19797_ % interval == 0 && entity.m_21223_() < entity.m_21233_())
            entity.m_5634_(1.0F);
    }
}
