/*
 * Supplies the settings and per-target behaviour of a passive aura built on AuraAbility: an
 * 8-block radius, a 40-tick interval, a chance of 1.0 and a rule for skipping targets. For each
 * target it reaches, applyAuraEffect compares owner and target Doriki from the stats capability. A
 * lead of 5000 or more freezes the target, and anything less only slows it. Unlocking needs both
 * the awakening check and the Yomi power flag.
 */
package com.garrezo.awakenawakennomi.abilities.yomiyominomi;

import com.garrezo.awakenawakennomi.api.abilities.AuraAbility;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class YomiNoFubukiAbility extends AuraAbility
{
    private static final double AURA_RADIUS = 8.0;
    private static final int EFFECT_TICK_INTERVAL = 40; // Mise à jour toutes les 2 secondes
    /**
     * Freeze bounds in ticks, 1 to 10 seconds at 20 ticks per second, passed with DORIKI_THRESHOLD
     * to InoHelper.calculateEffectDuration.
     */
    private static final int MIN_FREEZE_DURATION = 20;
    private static final int MAX_FREEZE_DURATION = 200;
    private static final int DORIKI_THRESHOLD = 10000;

    // Seuil Doriki pour déclencher le freeze complet (différent de DORIKI_THRESHOLD
    // qui sert à calculer la durée). En dessous, on slow.
    private static final int FREEZE_DORIKI_THRESHOLD = 5000;

    // Durée d'application de la lenteur.
    private static final int SLOW_DURATION = 80;

    /**
     * The text is registered under the mod id and key, and the paired value is null because the
     * sentence has no placeholder.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "yomi_no_fubuki",
        (Pair<String, Object>) ImmutablePair.of("The soul of the undead permeates the air itself, unleashing a spectral blizzard on all within range. Enemies whose soul is overwhelmed by the user's are frozen solid; those who resist are merely slowed by the biting cold.", null));

    /**
     * The advanced tooltip adds a blank line, then an area range built from AURA_RADIUS cast to
     * float, so changing the constant updates both the tooltip and the aura.
     */
    public static final RegistryObject<AbilityCore<YomiNoFubukiAbility>> INSTANCE = AwakenRegistry.registerAbility("yomi_no_fubuki",
        "Yomi no Fubuki",
        (abilityId, registryName) -> new AbilityCore.Builder<YomiNoFubukiAbility>(abilityId, registryName,
                AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, YomiNoFubukiAbility::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    AbilityDescriptionLine.NEW_LINE,
                    RangeComponent.getTooltip((float) AURA_RADIUS, RangeComponent.RangeType.AOE)
                })
                .setUnlockCheck(YomiNoFubukiAbility::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yomi/yomi_no_fubuki.png"))
                .build("awakenawakennomi"));

    public YomiNoFubukiAbility(AbilityCore<YomiNoFubukiAbility> core)
    {
        super(core);
    }

    @Override
    protected double getAuraRadius()
    {
        return AURA_RADIUS;
    }

    @Override
    protected int getEffectTickInterval()
    {
        return EFFECT_TICK_INTERVAL;
    }

    @Override
    protected boolean shouldSkipTarget(LivingEntity owner, LivingEntity target)
    {
        // Ignore les cibles déjà gelées (FROZEN) ou déjà ralenties avec encore
        // plus de 40 ticks restants, pour ne pas réappliquer l'effet trop tôt.
        MobEffectInstance frozen = target.m_21124_((MobEffect) ModEffects.FROZEN.get());
        // The 40-tick cut-off equals the pulse interval. An 80-tick slow has about 40 ticks left
        // at the next pulse, so it is not above 40 and gets refreshed. A long freeze, though, is
        // skipped until it drops to 40 or below.
        if (frozen != null && frozen.m_19557_() > 40) return true;
        MobEffectInstance slow = target.m_21124_(MobEffects.f_19597_);
        return slow != null && slow.m_19557_() > 40;
    }

    @Override
    protected double getChance(LivingEntity owner, LivingEntity target)
    {
        // Fixed for every owner and target pair, so only shouldSkipTarget filters targets.
        return 1.0;
    }

    @Override
    protected void applyAuraEffect(LivingEntity owner, LivingEntity target)
    {
        IEntityStats attackerStats = EntityStatsCapability.get(owner).orElse(null);
        IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);

        // diff stays 0 if either side lacks the stats capability. Such a target lands in the slow
        // branch with amplitude 1, because 0 >= 0.
        double diff = 0;
        if (attackerStats != null && targetStats != null)
        {
            diff = attackerStats.getDoriki() - targetStats.getDoriki();
        }

        // Écart Doriki >= 5000 → Freeze complet (ModEffects.FROZEN)
        if (diff >= FREEZE_DORIKI_THRESHOLD)
        {
            int duration = InoHelper.calculateEffectDuration(owner, target, MIN_FREEZE_DURATION, MAX_FREEZE_DURATION, DORIKI_THRESHOLD);
            // The amplifier is 0 with ambient off, and both particles and icon are shown. The
            // duration comes from the helper, not from diff.
            target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.FROZEN.get(), duration, 0, false, true, true));
            // The sound is played only on the server side, at the target's position. With a null
            // player, no player is left out of hearing it, and it plays at volume 0.5 and pitch
            // 1.8.
            if (owner.m_9236_() instanceof ServerLevel serverLevel)
            {
                serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5F, 1.8F);
            }
        }
        else
        {
            // Différence < 5000 → Slow (amplitude 1 si l'utilisateur égale ou domine,
            // amplitude 0 sinon). On n'applique qu'un slow léger, pas l'immobilité.
            int amplitude = diff >= 0 ? 1 : 0;
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION, amplitude, false, true, true));
        }
    }

    private static boolean canUnlock(LivingEntity user)
    {
        // A missing devil fruit capability maps to false, so the ability stays locked even if the
        // awakening check passes.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.YOMI_YOMI_NO_MI)
            && DevilFruitCapability.get(user).map(props -> props.hasYomiPower()).orElse(false);
    }
}
