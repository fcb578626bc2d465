/*
 * Runs as a passive that, every 20 ticks, scans enemies within 64 blocks and gives each rusted
 * target wearing rusty armor the CORRODED effect. The effect strength is rust level × rusty armor
 * pieces, capped at 20 stacks. It lasts 40 ticks, twice the sweep interval, so it is reapplied
 * before it can lapse while a target still qualifies and fades within 40 ticks after it stops
 * qualifying. The tooltip shows 5 armor lost per stack.
 */
package com.garrezo.awakenawakennomi.abilities.sabisabinomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class OxidizedPlateAbility extends PassiveAbility {

    public static final double RADIUS = 64;
    private static final int SWEEP_INTERVAL = 20;
    /**
     * Kept above SWEEP_INTERVAL so the effect does not drop out between two sweeps.
     */
    private static final int CORRODED_TICKS = 40;

    public static final RegistryObject<AbilityCore<OxidizedPlateAbility>> INSTANCE = AwakenRegistry.registerAbility("oxidized_plate", "Oxidized Plate",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, OxidizedPlateAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("Rusted enemies near the user lose armor for every level of rust and every iron armor piece they wear, until it protects nothing.", null)
                    ))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ARMOR_LOST_PER_STACK, 5f, 5f).withSign("-").build().getStatDescription()
                    )
                    .setUnlockCheck(SabiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sabi/oxidized_plate.png"))
                    .build("awakenawakennomi")
    );

    public OxidizedPlateAbility(AbilityCore<OxidizedPlateAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        // Work happens only when m_5776_ is false and f_19797_ is a multiple of 20, once per
        // second of ticks.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % SWEEP_INTERVAL != 0) return;

        // The box query is trimmed by comparing squared distance with 64² = 4096, so only targets
        // inside the radius pass.
        double radiusSq = RADIUS * RADIUS;
        Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(entity);

        for (LivingEntity target : entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(RADIUS))) {
            // Skips the user itself, targets beyond the radius and anything the enemy-faction
            // predicate rejects.
            if (target == entity || target.m_20280_(entity) > radiusSq || !enemies.test(target)) continue;

            int level = SabiHelper.getRustLevel(target);
            if (level <= 0) continue;

            int pieces = SabiHelper.countRustyArmor(target);
            // A rusted target with no rusty armor gets nothing, since the product would be zero.
            if (pieces <= 0) continue;

            // Level 3 with 4 pieces gives 12 stacks; level 6 with 4 pieces gives 24, capped to 20.
            int stacks = Math.min(level * pieces, 20);
            // Effect amplifier is zero-based
            target.m_7292_(new MobEffectInstance(AwakenEffects.CORRODED.get(), CORRODED_TICKS, stacks - 1, false, false, true));
        }
    }
}
