package com.garrezo.awakenawakennomi.abilities.supasupanomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Steel Riposte - the user hardens their steel body for a short window. The
 * first hit that lands on them in that window is fully blocked; the user then
 * appears behind the attacker and cuts them, making them bleed. A window that
 * blocks nothing only gets a short cooldown.
 */
public class SteelRiposteAbility extends Ability {

    /** How long the user stays ready to parry, in ticks. */
    private static final int WINDOW_TICKS = 30;

    public static final float DAMAGE = 60F;
    /** Maximum distance to the attacker for the counter to trigger. */
    private static final double COUNTER_RANGE = 24.0D;

    private static final int BLEEDING_STACKS = 3;
    private static final int MAX_BLEEDING_AMPLIFIER = 7;
    private static final int BLEEDING_TIME = 120;

    private static final float COOLDOWN = 360F;
    /**
     * 360 / 4.5 = 80, so a window that blocks nothing costs 80 instead of 360.
     */
    private static final float WHIFF_COOLDOWN = COOLDOWN / 4.5F;

    public static final RegistryObject<AbilityCore<SteelRiposteAbility>> INSTANCE = AwakenRegistry.registerAbility("steel_riposte", "Steel Riposte", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SteelRiposteAbility::new)
            .setUnlockCheck(SupaHelper::canUnlock)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("The user hardens their steel body for a moment and the first hit that lands in that time is fully blocked.", null),
                    ImmutablePair.of("Then the user appears behind the attacker and cuts them, making them bleed.", null)))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(WHIFF_COOLDOWN, COOLDOWN),
                    ContinuousComponent.getTooltip(WINDOW_TICKS),
                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.SLASH)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/supa/steel_riposte.png"))
            .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Whether this activation already landed a parry. */
    private boolean parried = false;

    public SteelRiposteAbility(AbilityCore<SteelRiposteAbility> core) {
        super(core);

        this.addComponents(continuousComponent, dealDamageComponent, animationComponent);
        this.addUseEvent(this::onUse);
    }

    /** Whether the user is currently able to parry the next incoming hit. */
    public boolean isGuarding() {
        // The flag is set at the start of parry, before the window is stopped, so this turns false
        // at once. A second hit in the same moment is not parried.
        return this.continuousComponent.isContinuous() && !this.parried;
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Using it again during an open window is ignored, so it cannot reset parried halfway
        // through.
        if (this.continuousComponent.isContinuous())
            return;

        this.continuousComponent.startContinuity(entity, WINDOW_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset on every activation so a parry from an earlier window cannot grant the full
        // cooldown or block guarding.
        this.parried = false;

        if (!entity.m_9236_().m_5776_())
            AkumaStates.hold(entity, AkumaEffects.METAL_BODY.get(), WINDOW_TICKS);

        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);

        if (entity.m_9236_().m_5776_())
            return;

        // A landed parry gets the full cooldown, a missed window a short one.
        this.cooldownComponent.startCooldown(entity, this.parried ? COOLDOWN : WHIFF_COOLDOWN);
    }

    /**
     * Called when an enemy hits the user while the riposte window is open.
     * Ends the window and appears behind the attacker, cutting them.
     */
    public void parry(LivingEntity user, LivingEntity attacker) {
        // Off a ServerLevel the parry does nothing and the flag stays false.
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;

        this.parried = true;

        level.m_5594_(null, user.m_20183_(), AwakenSounds.STEEL_RIPOSTE.get(), SoundSource.PLAYERS, 2F, 1F);
        level.m_8767_(ParticleTypes.f_123797_, user.m_20185_(), user.m_20186_() + 1.2D, user.m_20189_(), 20, 0.4D, 0.4D, 0.4D, 0.4D);

        // End the window so only the first hit is parried.
        this.continuousComponent.stopContinuity(user);

        // No counter if the attacker is gone, elsewhere or too far away.
        if (attacker == null || !attacker.m_6084_() || attacker.m_9236_() != user.m_9236_() || attacker.m_20270_(user) > COUNTER_RANGE)
            return;

        // Appear behind the attacker, facing them.
        Vec3 look = attacker.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // If the attacker looks nearly straight up or down, Vec3.f_82478_ is used in place of a
        // direction.
        horizontal = horizontal.m_82556_() < 0.0001D ? Vec3.f_82478_ : horizontal.m_82541_();
        // The spot is 1.5 blocks behind the attacker, against their horizontal facing.
        Vec3 target = attacker.m_20182_().m_82546_(horizontal.m_82490_(1.5D));

        // When no ground is found, the user is placed at the computed spot, at the attacker's
        // height.
        BlockPos groundPos = WyHelper.findValidGroundLocation(user, BlockPos.m_274446_(target), 3, 3);
        if (groundPos != null)
            user.m_6021_(groundPos.m_123341_() + 0.5D, groundPos.m_123342_(), groundPos.m_123343_() + 0.5D);
        else
            user.m_6021_(target.f_82479_, attacker.m_20186_(), target.f_82481_);

        // The turn comes after the teleport so that facing is worked out from the new position.
        user.m_7618_(EntityAnchorArgument.Anchor.EYES, attacker.m_146892_());

        AwakenAbilityHelper.hurtBurst(dealDamageComponent, user, attacker, AwakenAbilityHelper.scaledDamage(DAMAGE));
        // BLEEDING_TIME is passed as both the base time and the increment. The burst adds three
        // stacks, capped at amplifier 7.
        SupaHelper.addBleeding(attacker, BLEEDING_STACKS, MAX_BLEEDING_AMPLIFIER, BLEEDING_TIME, BLEEDING_TIME);

        level.m_8767_(ParticleTypes.f_123766_, attacker.m_20185_(), attacker.m_20186_() + 1.0D, attacker.m_20189_(), 3, 0.3D, 0.3D, 0.3D, 0.0D);
    }
}
