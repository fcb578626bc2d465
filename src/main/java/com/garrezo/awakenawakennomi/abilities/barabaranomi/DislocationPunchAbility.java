package com.garrezo.awakenawakennomi.abilities.barabaranomi;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Comparator;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Dislocation Punch: the user's arms fly off (Dismember Arm pose) and strike the first enemy
 * in a line up to {@link #RANGE} blocks away. The blow pulls the target's own arm out of
 * its body: it takes damage and gets Dismember Arm (can't hold items or punch).
 */
public class DislocationPunchAbility extends Ability {

    /**
     * MISS_COOLDOWN applies when no target is found, and COOLDOWN applies whenever a target was
     * chosen, even if the hit itself did not land. POSE_TICKS only sets how long the arm pose
     * plays.
     */
    private static final float RANGE = 24.0F;
    private static final float DAMAGE = 30.0F;
    private static final int DISMEMBER_TICKS = 100;
    private static final float COOLDOWN = 300.0F;
    private static final float MISS_COOLDOWN = 40.0F;
    private static final int POSE_TICKS = 15;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "dislocation_punch",
            ImmutablePair.of("The user's fist flies off to punch a faraway enemy, tearing the enemy's own arm out of its body.", null),
            ImmutablePair.of("Without an arm the enemy can't hold items or punch.", null));

    public static final RegistryObject<AbilityCore<DislocationPunchAbility>> INSTANCE = AwakenRegistry.registerAbility("dislocation_punch", "Dislocation Punch",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DislocationPunchAbility::new)
                    .setUnlockCheck(BaraAwakenHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.FIST)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bara/dislocation_punch.png"))
                    .build("awakenawakennomi"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public DislocationPunchAbility(AbilityCore<DislocationPunchAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Target search, damage, sound and cooldown all run only on the server.
        if (entity.m_9236_().m_5776_())
            return;

        // Picks the closest entity by squared distance, which ranks targets the same way as true
        // distance. For example, entities 5 and 12 blocks away compare as 25 and 144, so the one
        // at 5 is struck and anything farther in the line is ignored.
        LivingEntity target = this.rangeComponent.getTargetsInLine(entity, RANGE, 1.5F).stream()
                .filter(t -> t != entity && t.m_6084_())
                .min(Comparator.comparingDouble(t -> t.m_20280_(entity)))
                .orElse(null);

        // With nothing in the line, the user gets the no-target message and only the short
        // cooldown, and no pose or sound plays.
        if (target == null) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // The pose starts before the damage roll, so it plays even when the hit does not land.
        this.animationComponent.start(entity, AwakenAnimations.DISMEMBER_ARM, POSE_TICKS);
        // Dismember Arm (100 ticks, amplifier 0, no particles, icon shown) is added only when
        // hurtBurst reports a landed hit.
        if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE)))
            target.m_7292_(new MobEffectInstance(AwakenEffects.DISMEMBER_ARM.get(), DISMEMBER_TICKS, 0, false, false, true));
        // The sound plays at the target's position, not the user's, and it plays whether or not
        // the hit landed.
        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.DISLOCATION_PUNCH.get(), SoundSource.PLAYERS, 1.5F, 1.0F);

        // The full cooldown starts once a target has been chosen, regardless of the hurtBurst
        // result.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
