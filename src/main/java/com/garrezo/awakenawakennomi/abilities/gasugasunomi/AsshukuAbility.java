/*
 * Builds Asshuku, a one-shot strike that only works while the user's Taiki zone is running and
 * reads that zone's centre and radius to pick its targets and its damage. The can-use check and
 * onUse both go through getRunningTaiki, so Taiki must be equipped and continuous. onUse computes
 * one damage value for the whole use, hurts each living enemy inside the zone's sphere, then
 * spawns the particles and the sound. It then calls consumeCloud to end the Taiki zone and starts
 * this ability's cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.gasugasunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class AsshukuAbility extends Ability {

    private static final float COOLDOWN   = 600F;
    private static final float FLOOR_DAMAGE = 45F;
    private static final float MAX_DAMAGE    = 135F;

    private static final float SHINOKUNI_MULTIPLIER = 1.25F;

    /**
     * Registers the core under the id "asshuku". The advanced tooltip shows the cooldown and the
     * damage range, with the floor and the max both passed through scaledDamage as onUse does for
     * each hit.
     */
    public static final RegistryObject<AbilityCore<AsshukuAbility>> INSTANCE =
            AwakenRegistry.registerAbility("asshuku", "Asshuku", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("Pulls all the gas in the air into a single point and crushes whoever was breathing it.", null),
                        Pair.of("Uses up the gas cloud, a bigger cloud hits harder but leaves nothing behind", null),
                        Pair.of("Hits even harder while Shinokuni is active.", null)
                );
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AsshukuAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(GasuHelper::canUnlock)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.EXPLOSION)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gasu/asshuku.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(FLOOR_DAMAGE), AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SHINOKUNI_DAMAGE, 25F).withSign("+").build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /**
     * Held as a field so that onUse can hand the same component to hurtBurst for every target of a
     * single use.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public AsshukuAbility(AbilityCore<AsshukuAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent);
        // Runs before use, so the player gets the requires_taiki message instead of the ability
        // firing with no zone to read.
        this.addCanUseCheck(AsshukuAbility::requiresTaiki);
        this.addUseEvent(this::onUse);
    }


    /**
     * Returns null in three cases: the entity has no ability capability, Taiki is not equipped, or
     * Taiki is equipped but not running as a continuous ability.
     */
    private static TaikiAbility getRunningTaiki(LivingEntity entity) {
        var props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return null;
        var taiki = props.getEquippedAbility(TaikiAbility.INSTANCE.get());
        return taiki != null && taiki.isContinuous() ? taiki : null;
    }

    private static Result requiresTaiki(LivingEntity entity, IAbility ability) {
        if (getRunningTaiki(entity) == null)
            return Result.fail(Component.m_237115_("ability.awakenawakennomi.asshuku.requires_taiki"));
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Returns at once on the client side; the damage, particles, sound and cooldown below are
        // only run on the server.
        if (entity.m_9236_().m_5776_()) return;

        var taiki = getRunningTaiki(entity);
        // The zone is looked up again here and not taken from the can-use check, and a null result
        // stops the use with nothing spent.
        if (taiki == null) return;

        var centre = taiki.getCenterBlock();
        var radius = taiki.getZoneSize();
        // A missing centre or a radius under one block means there is no cloud to crush, so the
        // use ends without a cooldown.
        if (centre == null || radius < 1F) return;

        // Bigger cloud hits harder, scaling between the floor and max damage.
        float fullness = Mth.m_14036_(radius / Math.max(1F, taiki.getMaxRadius()), 0F, 1F);
        // Worked example: max radius 64 and zone size 32 give fullness 0.5 and damage 45 + 90 ×
        // 0.5 = 90, or 112.5 with Shinokuni. The divisor is kept at 1 or more, and a zone larger
        // than its max is clamped to the full 135.
        float damage = FLOOR_DAMAGE + (MAX_DAMAGE - FLOOR_DAMAGE) * fullness;
        if (GasuHelper.isShinokuniActive(entity)) damage *= SHINOKUNI_MULTIPLIER;

        // Only enemies inside the zone's sphere get caught, not the whole box.
        var box = new AABB(centre).m_82400_(radius);
        for (var target : entity.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (target == entity || !target.m_6084_()) continue;
            if (!AkumaTargeting.isEnemy(entity, target)) continue;
            // The box is a cube, so each target is also tested by squared distance to the middle
            // of the centre block. With radius 10, any target more than 100 squared blocks away is
            // skipped, even at a corner of the box.
            if (target.m_20275_(centre.m_123341_() + 0.5D, centre.m_123342_() + 0.5D, centre.m_123343_() + 0.5D) > radius * radius) continue;

            // The single damage value goes through scaledDamage again for each target, so every
            // enemy caught takes the same hit.
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage));
        }

        // Visuals and sound use the centre and radius read before the cloud is consumed.
        spawnImplosion(entity, centre, radius);
        entity.m_9236_().m_5594_(null, centre, AwakenSounds.ASSHUKU_CRUSH.get(), SoundSource.PLAYERS, 4.0F, 0.85F);

        // Spends the cloud.
        taiki.consumeCloud(entity);
        // The cloud is ended after the hits and effects that read it. Once it is ended,
        // getRunningTaiki no longer finds Taiki running, so Asshuku cannot be used again until
        // Taiki is recast.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }


    /**
     * Draws only when the level is a ServerLevel, which sends the particles to clients.
     */
    private void spawnImplosion(LivingEntity entity, BlockPos centre, float radius) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Inward rings, collapsing onto the centre.
        int ringsCount = 4;
        int pointsCount = 24;
        for (int ring = 0; ring < ringsCount; ring++) {
            // Each ring is a quarter of the radius smaller. For radius 32 the rings are at 32, 24,
            // 16 and 8, with 24 points 15° apart on each, drawn 1.5 blocks above the centre block.
            double r = radius * (1.0D - ring / (double) ringsCount);
            for (int i = 0; i < pointsCount; i++) {
                double angle = (2.0D * Math.PI * i) / pointsCount;
                level.m_8767_(ParticleTypes.f_123796_,
                        centre.m_123341_() + 0.5D + Math.cos(angle) * r,
                        centre.m_123342_() + 1.5D,
                        centre.m_123343_() + 0.5D + Math.sin(angle) * r,
                        2, 0.2D, 0.3D, 0.2D, 0.01D);
            }
        }

        // The point where it lands.
        level.m_8767_(ParticleTypes.f_123812_,
                centre.m_123341_() + 0.5D, centre.m_123342_() + 1.5D, centre.m_123343_() + 0.5D,
                1, 0.0D, 0.0D, 0.0D, 0.0D);
    }
}
