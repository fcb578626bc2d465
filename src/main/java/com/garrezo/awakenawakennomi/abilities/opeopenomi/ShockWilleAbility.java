/*
 * Primes a one-shot strike that works as a toggle: a use starts a PRIME_TIME continuous phase, and
 * a use while primed ends it. While primed, the instance registers itself on the Forge event bus
 * and watches LivingHurtEvent. The owner's first direct hit on an enemy queues an OpeHelper strike
 * for SHOCK_WILLE_DAMAGE and ends the prime. The prime also ends once the K-Room is no longer
 * active. Ending unregisters the listener, clears the owner, and picks COOLDOWN or LAPSED_COOLDOWN
 * by whether a strike fired.
 */
package com.garrezo.awakenawakennomi.abilities.opeopenomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class ShockWilleAbility extends Ability {

    private static final float SHOCK_WILLE_DAMAGE = 180.F;
    private static final int COOLDOWN = 1200;
    private static final int PRIME_TIME = 200;
    private static final int LAPSED_COOLDOWN = 300;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "shock_wille",
            ImmutablePair.of("Sends an electric shock through the K-Room so the next hit deals massive damage through armor", null));
    public static final RegistryObject<AbilityCore<ShockWilleAbility>> INSTANCE = AwakenRegistry.registerAbility("shock_wille", "Shock Wille", (abilityId, abilityName) -> new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, ShockWilleAbility::new)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ope/shock_wille.png"))
            .setUnlockCheck(OpeHelper::canUnlock)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> new AbilityStat.Builder(
                            ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                            SHOCK_WILLE_DAMAGE,
                            SHOCK_WILLE_DAMAGE
                    ).build().getStatDescription(),
                    ContinuousComponent.getTooltip(PRIME_TIME),
                    CooldownComponent.getTooltip(COOLDOWN))
            .build("awakenawakennomi"));
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(100, this::onPrimeStart)
            .addTickEvent(100, this::onPrimeTick)
            .addEndEvent(100, this::onPrimeEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Length of the powerup animation at prime start, far shorter than the PRIME_TIME window.
     */
    private static final int ANIMATION_TICKS = 15;

    /**
     * Set at prime start and cleared at its end or by leaveBusIfStale; while null the hurt handler
     * ignores every hit.
     */
    private LivingEntity owner = null;
    /**
     * Keeps register and unregister paired, so the instance is never added to the bus twice or
     * removed when absent.
     */
    private boolean isEventRegistered = false;
    /**
     * Set only by a queued strike and read by onPrimeEnd to choose the cooldown length.
     */
    private boolean hasFired = false;

    public ShockWilleAbility(AbilityCore<ShockWilleAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // Only starting needs a K-Room here; loss of the K-Room during the prime is handled in
        // onPrimeTick instead.
        this.addCanUseCheck(OpeHelper::requiresKRoom);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.startContinuity(entity, PRIME_TIME);
    }

    private void onPrimeStart(LivingEntity entity, IAbility ability) {
        this.owner = entity;
        // Reset each prime so a strike from an earlier prime cannot earn the full cooldown again.
        this.hasFired = false;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.SHOCK_WILLE_PRIME.get(), SoundSource.PLAYERS, 2.2F, 0.8F);
        this.animationComponent.start(entity, ModAnimations.POWERUP, ANIMATION_TICKS);
        if (!this.isEventRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            this.isEventRegistered = true;
        }
    }

    private void onPrimeTick(LivingEntity entity, IAbility ability) {
        // Stopping here goes through onPrimeEnd with hasFired still false, so a lapsed room costs
        // only LAPSED_COOLDOWN.
        if (!OpeHelper.isKRoomActive(entity)) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onPrimeEnd(LivingEntity entity, IAbility ability) {
        if (this.isEventRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            this.isEventRegistered = false;
        }
        this.owner = null;
        // With these values, a prime that struck costs 1200 and one that ended unused costs 300.
        this.cooldownComponent.startCooldown(entity, this.hasFired ? COOLDOWN : LAPSED_COOLDOWN);
    }

    /**
     * Used at the top of the hurt handler: when the owner's m_213877_() check is true, it drops
     * the bus registration and the owner, then returns true so the current event is skipped.
     */
    private boolean leaveBusIfStale() {
        LivingEntity current = this.owner;
        if (current != null && current.m_213877_()) {
            if (this.isEventRegistered) {
                MinecraftForge.EVENT_BUS.unregister(this);
                this.isEventRegistered = false;
            }
            this.owner = null;
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (this.leaveBusIfStale()) return;
        // Damage dealt by a strike being applied must not trigger another one
        if (OpeHelper.isApplyingStrike()) return;
        if (this.owner == null) return;

        LivingEntity target = event.getEntity();
        // Hits are skipped when the target level's m_5776_() is true.
        if (target.m_9236_().m_5776_()) return;

        Entity attacker = event.getSource().m_7639_();
        // equals on the owner also rejects a null attacker, so sourceless damage never triggers
        // the strike.
        if (!this.owner.equals(attacker)) return;

        // The hit counts only when both m_7639_() and m_7640_() of the source are the owner.
        if (event.getSource().m_7640_() != this.owner) {
            return;
        }

        // A hit on a non-enemy leaves the prime armed for a later hit.
        if (!AkumaTargeting.isEnemy(this.owner, target)) {
            return;
        }

        // The strike is queued with the discharge sound at 1.6 volume and 0.8 pitch rather than
        // applied inside this hurt event.
        OpeHelper.queueStrike(this.owner, target, SHOCK_WILLE_DAMAGE,
                AwakenSounds.SHOCK_WILLE_DISCHARGE.get(),1.6F,0.8F);

        // Set before stopping, because stopping runs onPrimeEnd, which reads this flag to apply
        // the full COOLDOWN.
        this.hasFired = true;
        this.continuousComponent.stopContinuity(this.owner);
    }
}
