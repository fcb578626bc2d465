/*
 * Turns the health banked by the Toxic Reserve passive into a single area burst: the use checks
 * need an awakened form and at least MIN_RESERVE stored, then onUse drains the reserve, hurts and
 * poisons every target in RADIUS, spawns particles and a sound, and starts a cooldown. Damage and
 * cooldown both grow with the amount drained. The two classes share state only through the
 * ToxicReserveAbility instance that AwakenAxolotlHelper.getToxicReserve returns.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Aoe Attack releasing the stored reserve. The more health the axolotl stored the harder it hits
 */
public class ToxicBloomAbility extends Ability {

    /**
     * Cooldown bounds passed to the cooldown component. The actual value is interpolated between
     * them by the drained amount over 100, so a reserve of 40 gives 300 + 0.4 × 600 = 540.
     */
    public static final float MIN_COOLDOWN = 5 * 60;
    public static final float MAX_COOLDOWN = 15 * 60;
    /**
     * Used both as the target search radius and as the outer radius of the particle ring.
     */
    public static final float RADIUS = 12;
    /**
     * Each stored point becomes 1.5 raw damage before AwakenAbilityHelper.scaledDamage. For
     * example, 40 stored gives 60 raw damage.
     */
    public static final float DAMAGE_PER_HEAL = 1.5f;
    /**
     * Cap on raw damage, reached at 100 stored (100 × 1.5 = 150), which is also the reserve's
     * maximum.
     */
    public static final float MAX_DAMAGE = 150;
    /**
     * Gate in hasReserve, and the low end of the damage tooltip (10 × 1.5 = 15 before scaling).
     */
    public static final float MIN_RESERVE = 10;
    private static final int POISON_AMPLIFIER = 1;
    public static final int POISON_TICKS = 8 * 20;
    private static final DustParticleOptions PINK_DUST = new DustParticleOptions(
            new Vector3f(0.86f, 0.34f, 0.64f), 1.6f);

    /**
     * Registers the ability with its description, icon, unlock check and a tooltip. The tooltip
     * shows the cooldown range, the damage range from the smallest usable reserve up to the cap,
     * the AoE radius, and a healing-to-damage stat.
     */
    public static final RegistryObject<AbilityCore<ToxicBloomAbility>> INSTANCE =
            AwakenRegistry.registerAbility("toxic_bloom", "Toxic Bloom",
                    (name, ability) -> {
                        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", name,
                                ImmutablePair.of("Releases all the poison stored in Toxic Reserve at once, " +
                                        "hurting and poisoning the enemies around.", null),
                                ImmutablePair.of("The more health was stored, the harder it hits.", null));

                        return (new AbilityCore.Builder<>(name, ability, AbilityCategory.DEVIL_FRUITS, ToxicBloomAbility::new))
                                .setUnlockCheck(AwakenAxolotlHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sara/axolotl/toxic_bloom.png"))
                                .addDescriptionLine(description)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setSourceType(SourceType.INDIRECT)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN),
                                        DealDamageComponent.getTooltip(
                                                AwakenAbilityHelper.scaledDamage(DAMAGE_PER_HEAL * MIN_RESERVE),
                                                AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)
                                        ),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        (entity, iAbility) ->
                                                new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEALING_TO_DAMAGE, MAX_DAMAGE)
                                                        .build().getStatDescription(0)
                                )
                                .build("awakenawakennomi");
                    });

    /**
     * Damage is routed through this component by AwakenAbilityHelper.hurtBurst, and the range
     * component supplies the targets; both are registered in the constructor.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public ToxicBloomAbility(AbilityCore<ToxicBloomAbility> core) {
        super(core);
        this.addComponents(
                this.dealDamageComponent,
                rangeComponent
        );
        // Checks are added in this order: form first, then reserve size. A user outside an
        // awakened form is rejected before the reserve is looked at.
        this.addCanUseCheck(AwakenAxolotlHelper.EITHER_AWAKEN_FORM);
        this.addCanUseCheck(ToxicBloomAbility::hasReserve);
        this.addUseEvent(this::onUse);
    }

    /**
     * Fails with the reserve-too-thin message when the user has no Toxic Reserve or holds less
     * than MIN_RESERVE. For example, 9.5 stored fails and 10 passes.
     */
    private static Result hasReserve(LivingEntity entity, IAbility ability) {
        ToxicReserveAbility reserve = AwakenAxolotlHelper.getToxicReserve(entity);
        if (reserve == null || reserve.getValue() < MIN_RESERVE) {
            return Result.fail(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_RESERVE_TOO_THIN));
        }

        return Result.success();
    }

    /**
     * Order matters here: the reserve is drained before damage is computed, and the cooldown is
     * derived from the same drained amount at the end.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        // Returns before any draining when the level's m_5776_ check holds, so the reserve, damage
        // and cooldown are only handled on the other side.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        ToxicReserveAbility reserve = AwakenAxolotlHelper.getToxicReserve(entity);
        // Guards against a reserve that disappeared between the use check and this event.
        if (reserve == null) {
            return;
        }

        // Every later figure comes from the value drain returns, not from getValue, so the amount
        // held before draining drives damage and cooldown.
        float stored = reserve.drain(entity);
        float damage = Math.min(stored * DAMAGE_PER_HEAL, MAX_DAMAGE);
        // Poison is applied only to targets for which hurtBurst returns true, so a target that was
        // not hurt gets no effect.
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(damage)))
                target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, POISON_AMPLIFIER));
        }

        // Particles are emitted only through a ServerLevel so that every nearby client receives
        // them.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // The point count comes from Mth.m_14045_ on constant arguments, so it is the same on
            // every use.
            int points = Mth.m_14045_(96, 48, 220);
            for (int i = 0; i < points; i++) {
                double ang = Math.PI * 2 * i / points;
                // Points are spread evenly by angle, while each radius is 0.35 × RADIUS plus 0.65
                // × RADIUS times a random value from the level. This scatters the dust inside the
                // ring instead of on a single circle.
                double rr = RADIUS * (0.35 + 0.65 * serverLevel.f_46441_.m_188500_());
                serverLevel.m_8767_(PINK_DUST, entity.m_20185_() + Math.cos(ang) * rr,
                        entity.m_20186_() + 0.5, entity.m_20189_() + Math.sin(ang) * rr, 2, 0.3, 0.6, 0.3, 0);
            }
            // A second burst of 40 particles is centred at half the user's height and spread by
            // its size.
            serverLevel.m_8767_(ParticleTypes.f_123763_, entity.m_20185_(),
                    entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(),
                    40, entity.m_20205_(), entity.m_20206_() * 0.5, entity.m_20205_(), 0.08);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.TOXIC_BLOOM_RELEASE.get(),
                SoundSource.PLAYERS, 2.5f, 0.85f);

        // Cooldown scales with how full the reserve was
        float ratio = Math.min(1.0f, stored / 100.0f);
        // Values above 100 are clamped by the ratio, so the cooldown never exceeds MAX_COOLDOWN.
        this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + ratio * (MAX_COOLDOWN - MIN_COOLDOWN));
    }
}
