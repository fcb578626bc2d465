package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoBazookaAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGatlingAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoPistolAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoRocketAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Shared pieces for the Gomu Gomu awakening abilities: names, icons and description
 * lines of the Dawn moves, the black lightning effect, the unlock check and the
 * Gear Fifth use checks.
 */
public final class GomuAwakenHelper
{
    public static final Component DAWN_PISTOL_NAME = AwakenI18nAbilities.ABILITY_NAME_DAWN_PISTOL;
    public static final ResourceLocation DAWN_PISTOL_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_dawn_pistol.png");

    public static final Component DAWN_GATLING_NAME = AwakenI18nAbilities.ABILITY_NAME_DAWN_GATLING;
    public static final ResourceLocation DAWN_GATLING_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_dawn_gatling.png");
    public static final float DAWN_GATLING_COOLDOWN = 400F;

    public static final int DAWN_GATLING_SALVOS = 12;
    public static final int DAWN_GATLING_INTERVAL = 3;

    public static final Component DAWN_CYMBAL_NAME = AwakenI18nAbilities.ABILITY_NAME_DAWN_CYMBAL;
    public static final ResourceLocation DAWN_CYMBAL_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_dawn_cymbal.png");
    public static final Component DAWN_CYMBAL_EFFECT_LINE = AwakenI18nAbilities.ABILITY_DESCRIPTION_DAWN_CYMBAL_EFFECT;

    public static final Component DAWN_ROCKET_NAME = AwakenI18nAbilities.ABILITY_NAME_DAWN_ROCKET;
    public static final ResourceLocation DAWN_ROCKET_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_dawn_rocket.png");
    public static final Component DAWN_ROCKET_EFFECT_LINE = AwakenI18nAbilities.ABILITY_DESCRIPTION_DAWN_ROCKET_EFFECT;

    /**
     * Black with alpha 100 of 255, so the core is drawn partly see-through; the outline set in
     * blackLightning uses alpha 50.
     */
    private static final Color BLACK_LIGHTNING_CORE = new Color(0, 0, 0, 100);

    private GomuAwakenHelper() {}

    /**
     * Spawns a black lightning discharge at the given point, outlined in the user's
     * Haoshoku colour, and plays the Haki release sound there. Server side only.
     */
    public static void blackLightning(LivingEntity user, Vec3 origin, float radius, int aliveTicks)
    {
        // A null user or a client-side world gives no bolt and no sound, so the bolt is spawned
        // once, by the server.
        if (user == null || user.m_9236_().m_5776_())
            return;

        LightningDischargeEntity bolt = new LightningDischargeEntity(user, origin.f_82479_, origin.f_82480_, origin.f_82481_, user.m_146908_(), user.m_146909_());
        bolt.setAliveTicks(aliveTicks);
        // Bolt size grows with radius but stays between 1 and 3: radius 2 gives 1 (from 0.5),
        // radius 8 gives 2, radius 20 gives 3 (from 5).
        float size = Mth.m_14036_(radius / 4F, 1F, 3F);
        // Length is radius divided by half the size, so thick bolts are not longer in proportion:
        // radius 8 gives 8 / 1 = 8, radius 2 gives 2 / 0.5 = 4, radius 20 gives 20 / 1.5, about
        // 13.3.
        bolt.setLightningLength(radius / (size / 2F));
        bolt.setColor(BLACK_LIGHTNING_CORE);
        bolt.setOutlineColor(WyHelper.intToRGB(HakiHelper.getHaoshokuColour(user), 50));
        // The int casts truncate: radius 8 gives details 4 + 4 = 8 and density 4 + 2 = 6; any
        // radius under 2 leaves both at 4.
        bolt.setDetails(4 + (int) (radius / 2F));
        bolt.setDensity(4 + (int) (radius / 3F));
        bolt.setSize(size);
        bolt.setSkipSegments(1);
        user.m_9236_().m_7967_(bolt);
        // Volume rises with radius, 1.5 + 8 / 8 = 2.5 at radius 8, at a fixed pitch of 0.8. The
        // null player means no player is left out of hearing it.
        user.m_9236_().m_6263_(null, origin.f_82479_, origin.f_82480_, origin.f_82481_, ModSounds.HAKI_RELEASE_SFX.get(), SoundSource.PLAYERS, 1.5F + radius / 8F, 0.8F);
    }

    /**
     * Whether the entity can unlock a Gomu Gomu awakening: only without Nika installed,
     * and only if {@link AwakenAbilityHelper#canUnlockAwakening} allows it for the Gomu Gomu no Mi.
     */
    public static boolean canUnlock(LivingEntity entity)
    {
        // Short-circuits: with Nika installed the fruit check is never called and the result is
        // false.
        return !AwakenAwakenNoMiMod.hasNikaInstalled()
                && AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.GOMU_GOMU_NO_MI);
    }

    /** Whether the given entity is in Gear Fifth morph right now. */
    public static boolean isInGearFifth(LivingEntity entity)
    {
        // A null entity counts as not in Gear Fifth.
        return entity != null && AwakenMorphs.GEAR_FIFTH.get().isActive(entity);
    }

    /**
     * Wraps a can-use check so it fails during Gear Fifth, unless the given gear is
     * Gear Fifth itself.
     *
     * @param ownGear the gear ability the check belongs to
     * @param baseCheck the underlying check, called as-is once the Gear Fifth guard passes
     */
    public static Ability.ICanUseEvent notDuringGearFifth(AbilityCore<?> ownGear, Ability.ICanUseEvent baseCheck)
    {
        // The returned check keeps ownGear and baseCheck and runs on every can-use test.
        return (entity, ability) ->
        {
            // Gear Fifth itself is exempt, so the guard never blocks its own ability. The registry
            // entry is read on each call, not when the check is built.
            if (ownGear == GearFifthAbility.INSTANCE.get() || !isInGearFifth(entity))
                return baseCheck.canUse(entity, ability);
            // When blocked, baseCheck is not consulted at all.
            return Result.fail(ModI18nAbilities.MESSAGE_GEAR_ACTIVE);
        };
    }

    /**
     * Switches the equipped base attacks (pistol, gatling, bazooka, rocket) to their
     * Gear Fifth versions when the flag is set, back to No Gear otherwise.
     */
    public static void switchBaseAbilities(LivingEntity entity, boolean gearFifth)
    {
        // An entity without ability data is left unchanged.
        IAbilityData abilityData = AbilityCapability.get(entity).orElse(null);
        if (abilityData == null)
            return;

        // Only equipped abilities are switched. Each of the four is handled on its own, so a
        // missing one does not stop the rest.
        GomuGomuNoPistolAbility pistol = (GomuGomuNoPistolAbility)abilityData.getEquippedAbility(GomuGomuNoPistolAbility.INSTANCE.get());
        if (pistol != null)
        {
            if (gearFifth) pistol.switchFifthGear(entity);
            else pistol.switchNoGear(entity);
        }

        GomuGomuNoGatlingAbility gatling = (GomuGomuNoGatlingAbility)abilityData.getEquippedAbility(GomuGomuNoGatlingAbility.INSTANCE.get());
        if (gatling != null)
        {
            if (gearFifth) gatling.switchFifthGear(entity);
            else gatling.switchNoGear(entity);
        }

        GomuGomuNoBazookaAbility bazooka = (GomuGomuNoBazookaAbility)abilityData.getEquippedAbility(GomuGomuNoBazookaAbility.INSTANCE.get());
        if (bazooka != null)
        {
            if (gearFifth) bazooka.switchFifthGear(entity);
            else bazooka.switchNoGear(entity);
        }

        GomuGomuNoRocketAbility rocket = (GomuGomuNoRocketAbility)abilityData.getEquippedAbility(GomuGomuNoRocketAbility.INSTANCE.get());
        if (rocket != null)
        {
            if (gearFifth) rocket.switchFifthGear(entity);
            else rocket.switchNoGear(entity);
        }
    }

    /** Can-use check that only passes while in Gear Fifth. */
    public static Result requiresGearFifth(LivingEntity entity, IAbility ability)
    {
        // A null entity fails here too, since isInGearFifth returns false for it.
        return isInGearFifth(entity) ? Result.success()
                : Result.fail(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_NEED_GEAR_FIFTH));
    }
}
