/*
 * Fires a volley of venom hydras as a repeater ability. The custom shoot logic runs on each
 * trigger and fires one hydra, or two while the Venom Demon morph is active. getProjectileFactory
 * builds each hydra with its damage and a hit hook that clears the target's hurt timers on that
 * hydra's first hit, so later hydras in the volley can still do damage. The mode component only
 * swaps the display name and icon, and the public setters change it.
 */
package com.garrezo.awakenawakennomi.abilities.dokudokunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.RepeaterAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.doku.HydraProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Awakening of Doku Doku no Mi — Compound Hydra. Fires a volley of venom-hydra
 * projectiles with spread, one after another.
 *
 * <p>Has a normal and a venom mode, each with its own name and icon.
 */
public class CompoundHydraAbility extends RepeaterAbility {
    /**
     * Returned by getRepeaterCooldown, where RepeaterAbility applies it after the volley.
     */
    private static final float COOLDOWN = 300.0f;

    /**
     * Returned by getMaxTriggers. If each trigger runs the shoot logic once, a volley holds 5
     * hydras, or 5 × 2 = 10 in demon form.
     */
    private static final int TRIGGERS = 5;
    /**
     * Returned by getTriggerInterval as the gap between triggers of one volley.
     */
    private static final int INTERVAL = 4;

    /**
     * Passed as the last argument of each shootWithSpread call.
     */
    private static final double SPREAD = 1.0D;
    /**
     * Picked per hydra in getProjectileFactory and passed through
     * AwakenAbilityHelper.scaledDamage. The pair also feeds the per-hydra damage stat line.
     */
    private static final float DAMAGE = 40.0f, DEMON_DAMAGE = 80.0f;
    /**
     * Display name used while the mode is VENOM; onAltModeChange sets it.
     */
    private static final Component VENOM_NAME = Component.m_237115_(
            AwakenRegistry.registerAbilityName("compound_hydra.venom_mode", "Compound Hydra: Demon"));

    /**
     * Mode changes only the name and icon, never the damage or shot count. Those follow the morph
     * instead.
     */
    private enum Mode { NORMAL, VENOM }

    private static final ResourceLocation NORMAL_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/doku/compound_hydra.png");
    private static final ResourceLocation VENOM_ICON = new ResourceLocation("awakenawakennomi", "textures/abilities/doku/compound_hydra_venom.png");

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "compound_hydra",
            Pair.of("Fires a bunch of venom hydras one after another from different spots, poisoning every enemy they hit.", null));

    /**
     * onAltModeChange reads INSTANCE.get() to restore the normal name, so a switch back to NORMAL
     * needs this registry entry to be resolved.
     */
    public static final RegistryObject<AbilityCore<CompoundHydraAbility>> INSTANCE = AwakenRegistry.registerAbility("compound_hydra", "Compound Hydra",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CompoundHydraAbility::new)
                    .setUnlockCheck(DokuAwakenHelper::canUnlock)
                    .setSourceHakiNature(SourceHakiNature.IMBUING).setSourceElement(SourceElement.POISON)
                    .setIcon(NORMAL_ICON)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            (entity, ability) -> new AbilityStat.Builder(
                                    AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_PER_HYDRA, DAMAGE, DEMON_DAMAGE).build().getStatDescription(0))
                    .build("awakenawakennomi"));

    /**
     * Starts in NORMAL. onAltModeChange handles each change and returns true.
     */
    private final AltModeComponent<Mode> altModeComponent;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public CompoundHydraAbility(AbilityCore<CompoundHydraAbility> core) {
        super(core);
        this.altModeComponent = new AltModeComponent<>(this, Mode.class, Mode.NORMAL, false)
                .addChangeModeEvent((e, a, m) -> onAltModeChange(e, a, m));
        this.addComponents(this.altModeComponent, this.animationComponent);
        // Starts the 26-long POINT_ARMS animation once when the continuous phase starts, not on
        // every trigger.
        this.continuousComponent.addStartEvent(this::onVolleyStart);
        this.setCustomShootLogic(entity -> {
            // Checked on every trigger, so toggling the morph mid-volley changes the count for the
            // remaining triggers only.
            int shots = isVenomDemon(entity) ? 2 : 1; // demon throws a double volley
            for (int i = 0; i < shots; i++)
                this.projectileComponent.shootWithSpread(entity, 2.0f, 0, SPREAD);
            // The sound plays only when m_5776_ is false, the same server check VirulenceAbility
            // uses. A random factor scaled by 0.2 over a base of 0.9 varies the pitch per shot.
            if (!entity.m_9236_().m_5776_())
                entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.COMPOUND_HYDRA_SHOT.get(),
                        SoundSource.PLAYERS, 1.4f, 0.9f + entity.m_217043_().m_188501_() * 0.2f);
        });
    }

    private void onVolleyStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, 26);
    }

    private static boolean isVenomDemon(LivingEntity entity) {
        return ModMorphs.VENOM_DEMON.get().isActive(entity);
    }

    @Override
    public <P extends NuProjectileEntity> P getProjectileFactory(LivingEntity entity) {
        // Read once per hydra, so a hydra keeps the damage it was built with even if the morph
        // ends while it flies.
        boolean demon = isVenomDemon(entity);
        HydraProjectile hydra = new HydraProjectile(entity.m_9236_(), entity, this, demon);
        // A normal hydra starts at 40 before scaling and a demon hydra starts at 80.
        hydra.setDamage(AwakenAbilityHelper.scaledDamage(demon ? DEMON_DAMAGE : DAMAGE));
        // Only the first hit of this hydra on each target resets its hurt timers.
        Set<UUID> struck = new HashSet<>();
        // struck belongs to this one hydra. The hook compares only against targets this hydra has
        // hit before, never against other hydras in the volley.
        hydra.addEntityHitEvent(50, ProjectileHits.entity(hit -> {
            Entity hitEntity = hit.m_82443_();
            // Set.add returns false for a UUID already present, so a second hit by the same hydra
            // on the same target leaves the timers alone. Non-living hits are ignored.
            if (hitEntity instanceof LivingEntity target && struck.add(target.m_20148_())) {
                // Clear the hurt timers so the following hydras can also damage the target.
                target.f_20916_ = 0;
                target.f_19802_ = 0;
            }
        }));
        // Unchecked cast to the caller's P. It holds only when callers expect a HydraProjectile or
        // one of its supertypes.
        return (P) hydra;
    }

    @Override
    public int getMaxTriggers() {
        return TRIGGERS;
    }

    @Override
    public int getTriggerInterval() {
        return INTERVAL;
    }

    @Override
    public float getRepeaterCooldown() {
        return COOLDOWN;
    }

    /**
     * Returning true accepts the change. The name and icon update in the same call.
     */
    private boolean onAltModeChange(LivingEntity entity, IAbility ability, Mode mode) {
        if (mode == Mode.VENOM) {
            this.setDisplayName(VENOM_NAME);
            this.setDisplayIcon(VENOM_ICON);
        } else {
            this.setDisplayName(INSTANCE.get().getLocalizedName());
            this.setDisplayIcon(NORMAL_ICON);
        }
        return true;
    }

    /**
     * Puts the name and icon back to normal. No damage or shot values change.
     */
    public void setNormalMode(LivingEntity entity) { this.altModeComponent.setMode(entity, Mode.NORMAL); }

    public void setVenomMode(LivingEntity entity) { this.altModeComponent.setMode(entity, Mode.VENOM); }
}
