/*
 * Defines a charged, slashing dash ability whose registered core creates instances through the
 * constructor and allows unlocking only when AwakenLeopardHelper.canUnlock passes. The advanced
 * tooltip is built from the same four constants that the getters return, so changing a constant
 * changes both the displayed value and the returned value. Starting the charge runs the parent
 * class's handling first and then plays a charge sound, while PlaySound plays a separate dash
 * sound whenever a caller invokes it.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.api.abilities.InstantDashAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HyozanKyousouAbility extends InstantDashAbility {
    
    private static final float COOLDOWN = 600;
    /**
     * Base value only: both the tooltip and GetDamage pass it through
     * AwakenAbilityHelper.scaledDamage rather than using 40 directly, so the displayed and
     * returned damage always match.
     */
    private static final float DAMAGE = 40;
    private static final float CHARGE_TIME = 40;
    /**
     * Shown in the tooltip as a LINE range and returned unchanged by GetDashDistance.
     */
    private static final float DASH_DISTANCE = 40;

    /**
     * Registered under the id hyozan_kyousou; the builder lambda receives the id and name from
     * AwakenRegistry and reuses the id to register the description text in the awakenawakennomi
     * namespace, where the single Pair carries null as its second element.
     */
    public static final RegistryObject<AbilityCore<HyozanKyousouAbility>> INSTANCE = AwakenRegistry.registerAbility("hyozan_kyousou",
            "Hyozan Kyousou", (id, name) -> new AbilityCore.Builder<HyozanKyousouAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HyozanKyousouAbility::new)
                    .setUnlockCheck(AwakenLeopardHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            new Pair[]{
                                    Pair.of("The user focuses for a moment then vanishes behind their enemies, cutting everyone in their path", null),
                            }))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, 
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(DASH_DISTANCE, RangeComponent.RangeType.LINE)
                    )
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.SLASH)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/hyozan_kyousou.png"))
                    .build("awakenawakennomi"));
    
    public HyozanKyousouAbility(AbilityCore<HyozanKyousouAbility> core) {
        super(core);
    }

    public float GetDashDistance() { return DASH_DISTANCE; }

    public float GetDamage() { return AwakenAbilityHelper.scaledDamage(DAMAGE); }

    public float GetChargeTime() {
        return CHARGE_TIME;
    }

    public float GetCooldown() {
        return COOLDOWN;
    }

    @Override
    protected void startChargeEvent(LivingEntity entity, IAbility ability) {
        super.startChargeEvent(entity, ability);
        // Runs after the parent's charge start, passing null as the first argument, the charge
        // sound in the PLAYERS category, and 2.0 and 1.0 as the last two values.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent)AwakenSounds.HYOZAN_KYOUSOU_CHARGE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    public void PlaySound(LivingEntity entity) {
        // Same call shape as the charge sound but with the dash sound and 3.0 in place of 2.0; the
        // caller decides when it plays.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent)AwakenSounds.HYOZAN_KYOUSOU_DASH.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
    }
}
