/*
 * Keeps a zone of up to 128 blocks around the user and repeats each damage the user takes onto the
 * entities the zone tracks. The zone's behaviour, its sounds and its affectedEntities set come
 * from ZoneAbility. This class adds the DamageTakenComponent hook and uses a DealDamageComponent
 * to strike back. onDamageTaken runs a chain of checks before calling echoToDomain and always
 * returns the damage unchanged. As a result, the user's own damage is never reduced. The isEchoing
 * flag guards against re-entry while echoes are being dealt.
 */
package com.garrezo.awakenawakennomi.abilities.karukarunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Casts a {@link #RADIUS}-block zone around the user. While the zone is active, damage
 * the user takes (except internal damage) is echoed, scaled by {@link #ECHO_RATIO}, to every
 * living, non-invulnerable entity affected by the zone.
 */
public class IngaSamsaraAbility extends ZoneAbility
{
    private static final int RADIUS = 128;
    /**
     * A ratio of 1.0 echoes the full amount, and the tooltip shows it as 100.
     */
    private static final float ECHO_RATIO = 1.0F;

    public static final RegistryObject<AbilityCore<IngaSamsaraAbility>> INSTANCE =
            AwakenRegistry.registerAbility("inga_samsara", "Inga Samsara", (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Creates a zone that links everyone's fate to the user, if the user bleeds everyone bleeds.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IngaSamsaraAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(KaruHelper::canUnlock)
                        .setSourceType(SourceType.INTERNAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/karu/inga_samsara.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(2400), ChargeComponent.getTooltip(60, 240),
                                AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_ECHOED, ECHO_RATIO * 100F).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Registers onDamageTaken as the hook the component calls when the user is damaged.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::onDamageTaken);

    /**
     * True only while echoDomain is running, and the finally block resets it.
     */
    private boolean isEchoing = false;

    public IngaSamsaraAbility(AbilityCore<IngaSamsaraAbility> core)
    {
        super(core);

        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.INGA_SAMSARA_CREATE, AwakenSounds.INGA_SAMSARA_CHARGE,
                        AwakenSounds.INGA_SAMSARA_EXPAND, AwakenSounds.INGA_SAMSARA_END)
                .intervalClip(3));

        this.zoneColor = KaruHelper.COLOR;
        // Caps the zone size at RADIUS blocks.
        this.maxZoneSize = RADIUS;

        this.addComponents(
                this.damageTakenComponent,
                this.dealDamageComponent
        );
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage)
    {
        // Zero or negative damage has nothing to echo.
        if (damage <= 0.0F)
            return damage;

        // Skips the echo when the f_46443_ flag on the user's world is set, so echoes are dealt
        // only on the other side.
        if (entity.m_9236_().f_46443_)
            return damage;

        // No echo is dealt when the base ability's use checks fail.
        if (super.canUse(entity).isFail())
            return damage;

        // Echoes only while the zone is in its continuous phase, not before or after it.
        if (!this.isContinuous())
            return damage;

        IDamageSourceHandler incoming = IDamageSourceHandler.getHandler(damageSource);
        // The core's source type is INTERNAL, and incoming damage whose handler carries INTERNAL
        // is not echoed.
        if (incoming != null && incoming.hasType(SourceType.INTERNAL))
            return damage;

        // Stops any damage callback that arrives during echoDomain from starting a second round of
        // echoes.
        if (this.isEchoing)
            return damage;

        // For example, 8 damage times 1.0 gives an echo of 8, which is then passed through
        // scaledDamage before each hit.
        float echo = damage * ECHO_RATIO;
        this.isEchoing = true;
        try
        {
            this.echoToDomain(entity, echo);
        }
        finally
        {
            this.isEchoing = false;
        }

        // The user still takes the full incoming amount; the echo adds damage to others and
        // doesn't split it.
        return damage;
    }

    private void echoToDomain(LivingEntity entity, float echo)
    {
        // Walks the UUIDs the zone tracks and resolves each one to a live entity at the moment of
        // the hit.
        for (UUID uuid : this.affectedEntities)
        {
            LivingEntity affectedEntity = findLivingEntityByUuid(entity, uuid);
            // Skips UUIDs that don't resolve, the user itself, and entities for which m_6084_ is
            // false.
            if (affectedEntity == null || affectedEntity == entity || !affectedEntity.m_6084_())
                continue;

            if (EffectsHelper.isInvulnerable(affectedEntity))
                continue;

            // Each echo hit uses the component's damage source with the user as the attacker.
            DamageSource modSource = this.dealDamageComponent.getDamageSource(entity);
            // Both counters are zeroed before each hit, so repeated echoes in quick succession are
            // applied with these values reset.
            affectedEntity.f_20916_ = 0;
            affectedEntity.f_19802_ = 0;
            this.dealDamageComponent.hurtTarget(entity, affectedEntity, AwakenAbilityHelper.scaledDamage(echo), modSource);
        }
    }
}
