// Stand-in for Mine Mine no Mi's GeppoAbility: an air jump (only while airborne).
package xyz.pixelatedw.mineminenomi.abilities.rokushiki;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class GeppoAbility extends Ability {
    public static final RegistryObject<AbilityCore<GeppoAbility>> INSTANCE = ModRegistry.registerAbility("geppo", "Geppo",
            AbilityCategory.STYLE, AbilityType.ACTION, GeppoAbility::new);

    private static final double JUMP = 1.0D;
    private static final float COOLDOWN = 10.0F;

    public GeppoAbility(AbilityCore<GeppoAbility> core) {
        super(core);
        this.addCanUseCheck((entity, ability) -> entity.m_20096_()
                ? Result.fail(Component.m_237115_("ability.mineminenomi.message.only_in_air")) : Result.success());
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        AbilityHelper.setDeltaMovement(entity, entity.m_20184_().f_82479_, JUMP, entity.m_20184_().f_82481_);
        entity.f_19789_ = 0.0F;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
