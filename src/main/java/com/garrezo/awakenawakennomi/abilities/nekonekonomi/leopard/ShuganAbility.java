/*
 * Runs a short timed palm strike. A use starts a continuous phase of DURATION ticks. Its tick
 * event waits for STRIKE_TICK, then strikes once at every target in a narrow cone in front. The
 * struck and landed flags are reset on each start and carry state from the ticks into the end
 * event. struck keeps the strike to a single tick. landed chooses between the Shigan cooldown
 * shared through HyokeiRokushiki and this ability's short miss cooldown. Losing Heavy Point or the
 * empty hand stops the phase early, and it then ends without a strike.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.awakenawakennomi.animations.neko.ShuganAnimation;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Shugan — the leopard's Shigan: the user draws a clawed hand back and drives it forward in a single palm press that
 * pierces armour and throws back every enemy in reach in front. Heavy Point and an empty hand gate it; it spends an
 * armed Shigan and shares Shigan's cooldown through {@link HyokeiRokushiki} (a miss only costs a short cooldown).
 */
public class ShuganAbility extends Ability {

    /** The press lands when the animation's strike reaches full thrust. */
    private static final int STRIKE_TICK = ShuganAnimation.RELEASE_TICK + 2;
    /**
     * Two ticks of slack after the strike, so the strike tick always falls inside the phase. For a
     * release tick r, the press fires at r+2 and the phase runs to r+4.
     */
    private static final int DURATION = STRIKE_TICK + 2;
    /**
     * The animation length is set on its own and does not depend on DURATION.
     */
    private static final int ANIMATION_TICKS = ShuganAnimation.RELEASE_TICK + ShuganAnimation.AFTER_RELEASE;

    /**
     * A landed press costs 200 ticks through the shared Shigan cooldown; a miss costs this ability
     * only 40 ticks.
     */
    private static final float COOLDOWN = 200.0F;
    private static final float WHIFF_COOLDOWN = 40.0F;

    public static final float DAMAGE = 32.0F;
    public static final float RANGE = 4.0F;
    /**
     * A 35-degree half-angle gives a 70-degree cone, narrower than the one Sai Dai Rin uses.
     */
    private static final float HALF_ANGLE = 35.0F;
    private static final float PIERCING = 1.0F;
    private static final double PUSH = 1.4D;
    private static final double LIFT = 0.35D;

    /**
     * Only unlocks through HyokeiRokushiki's Shigan check. The tooltip lists both the miss
     * cooldown and the full cooldown.
     */
    public static final RegistryObject<AbilityCore<ShuganAbility>> INSTANCE = AwakenRegistry.registerAbility("shugan", "Shugan",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("The user draws back a clawed hand and drives it forward in one crushing press at every"
                                + " enemy in reach in front. Armour does not stop it and it throws the enemies back.", null),
                        Pair.of("Requires the awakened Heavy Point. Shares its cooldown with Shigan.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShuganAbility::new)
                        .setUnlockCheck(user -> HyokeiRokushiki.canUnlock(user, HyokeiRokushiki.Power.SHIGAN))
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/shugan.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(WHIFF_COOLDOWN, COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
                                        RANGE).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set once the press has fired in this use, so later ticks cannot strike again. It also tells
     * onEnd whether the press was reached before the phase ended.
     */
    private boolean struck;
    /**
     * Set when at least one target was hurt; onEnd uses it to pick the cooldown.
     */
    private boolean landed;

    public ShuganAbility(AbilityCore<ShuganAbility> core) {
        super(core);
        addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addCanUseCheck(AbilityUseConditions::requiresEmptyHand);
        addUseEvent(this::onUse);
        // Joins this ability to the Shigan power, which disarm and startCooldown act on later.
        HyokeiRokushiki.join(this, HyokeiRokushiki.Power.SHIGAN);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A repeat use while the phase runs is ignored, so the strike timer is not restarted.
        if (!this.continuousComponent.isContinuous())
            this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Both flags are cleared per use; otherwise a previous landed press would carry over into
        // the next cooldown choice.
        this.struck = false;
        this.landed = false;
        this.animationComponent.start(entity, AwakenAnimations.SHUGAN, ANIMATION_TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Stopping here still runs onEnd. With struck and landed both false, that path stops the
        // animation and applies the 40-tick miss cooldown.
        if (AwakenLeopardHelper.AWAKEN_HEAVY.canUse(entity, this).isFail() || !entity.m_21205_().m_41619_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Fires only on the first tick whose continue time has reached STRIKE_TICK. Later ticks
        // return because struck is set.
        if (this.struck || this.continuousComponent.getContinueTime() < STRIKE_TICK)
            return;
        this.struck = true;
        this.press(level, entity);
    }

    private void press(ServerLevel level, LivingEntity entity) {
        // The press spends an armed Shigan, hit or miss.
        HyokeiRokushiki.disarm(entity, this, HyokeiRokushiki.Power.SHIGAN);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.8F);

        for (LivingEntity target : AwakenLeopardHelper.inFront(entity, RANGE, HALF_ANGLE)) {
            DamageSource source = this.dealDamageComponent.getDamageSource(entity);
            IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, this.getCore());
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(DAMAGE), source))
                continue;
            this.landed = true;
            // Shoves along the user's look at the moment of the press, pushing every hit target
            // the same way.
            AwakenAbilityHelper.shove(target, entity.m_20154_(), PUSH, LIFT);
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(),
                    12, 0.2D, 0.3D, 0.2D, 0.3D);
        }
        if (this.landed)
            level.m_5594_(null, entity.m_20183_(), ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS, 2.0F, 0.8F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A client-side end does nothing; the animation stop and the cooldown are handled by the
        // server's end event.
        if (entity.m_9236_().m_5776_())
            return;
        // After a press, the animation plays out its own ANIMATION_TICKS; only a phase that ended
        // before the press cuts it short.
        if (!this.struck)
            this.animationComponent.stop(entity);
        // Any hurt target starts the shared 200-tick cooldown through HyokeiRokushiki. A miss, or
        // a phase stopped before the press, puts only this ability on its 40-tick cooldown.
        if (this.landed)
            HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.SHIGAN, COOLDOWN);
        else
            this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
    }
}
