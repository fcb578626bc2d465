/*
 * Shared helpers for the axolotl abilities: morph gates used as use checks, the unlock test that
 * each ability core here registers, a lookup of the Toxic Reserve passive, and a pass that removes
 * harmful effects.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenAxolotlHelper
{
    public static final Color COLOR = new Color(219, 87, 163, 50);

    /**
     * AWAKEN_FORM accepts only the heavy-point morph, while EITHER_AWAKEN_FORM also accepts the
     * walk morph; Cellular Overload uses the narrower gate.
     */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_AXOLOTL);
    public static final Ability.ICanUseEvent EITHER_AWAKEN_FORM =
            MorphGates.requiring(AwakenMorphs.AWAKEN_AXOLOTL, AwakenMorphs.AWAKEN_AXOLOTL_WALK);

    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.SARA_SARA_NO_MI_AXOLOTL);
    }

    @Nullable
    public static ToxicReserveAbility getToxicReserve(LivingEntity entity)
    {
        // Returns null when the entity has no ability capability; otherwise the passive registered
        // under ToxicReserveAbility.INSTANCE is cast to ToxicReserveAbility.
        return AbilityCapability.get(entity)
                .map(props -> (ToxicReserveAbility)props.getPassiveAbility(ToxicReserveAbility.INSTANCE.get()))
                .orElse(null);
    }

    public static int cleanse(LivingEntity entity)
    {
        // Matching effects are gathered into a separate list first and removed afterwards, so no
        // removal call runs while the loop is still walking the entity's effect collection.
        List<MobEffectInstance> toRemove = new ArrayList<>();

        for (MobEffectInstance effect : entity.m_21220_())
        {
            if (effect.m_19544_().m_19483_() != MobEffectCategory.HARMFUL) continue;
            // A BaseEffect whose isRemoveable() is false is kept even when harmful; harmful
            // effects of any other class are always removed.
            if (effect.m_19544_() instanceof BaseEffect base && !base.isRemoveable()) continue;
            toRemove.add(effect);
        }

        for (MobEffectInstance effect : toRemove)
            entity.m_21195_(effect.m_19544_());

        // Returns zero when nothing harmful and removable was present; Cellular Overload ignores
        // this count.
        return toRemove.size();
    }
}
