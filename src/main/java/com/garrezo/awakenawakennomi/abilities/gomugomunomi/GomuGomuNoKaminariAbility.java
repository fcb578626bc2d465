/*
 * Charged ability for Gear Fifth that needs free hands: during a 20-tick charge the user raises an
 * arm and holds a flickering bolt, then throws a KaminariProjectile. At charge start a lightning
 * bolt entity is spawned server-side at the user's position. Every third charge tick a short-lived
 * LightningDischargeEntity is placed above the main hand, sized to the user's height. When the
 * charge ends, the ChargeGuard decides the outcome. An interrupted charge costs only a partial
 * cooldown. A full one throws the projectile, swings the main hand, applies a brief NO_HANDS
 * effect and starts the full 240-tick cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.gomugomunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.KaminariProjectile;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class GomuGomuNoKaminariAbility extends Ability {

    private static final int COOLDOWN = 240;
    private static final int CHARGE_TIME = 20;

    /**
     * Speed passed to the projectile component when throwing; no spread is added.
     */
    private static final float THROW_SPEED = 3.0F;
    /**
     * Length in ticks of the NO_HANDS effect applied right after the throw.
     */
    private static final int NO_HANDS_TICKS = 10;
    /**
     * The spawn interval and the bolt lifetime share this value, so each held bolt expires as the
     * next appears, giving a steady flicker instead of a pile-up.
     */
    private static final int HELD_BOLT_TICKS = 3;
    /**
     * Base length of a held bolt for a 1.8-tall user; it is multiplied by the height scale.
     */
    private static final float HELD_BOLT_REACH = 1.0F;
    private static final Color BOLT_CORE = Color.WHITE;
    private static final Color BOLT_GLOW = new Color(255, 238, 120);

    public static final RegistryObject<AbilityCore<GomuGomuNoKaminariAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "gomu_gomu_no_kaminari",
        "Gomu Gomu no Kaminari",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GomuGomuNoKaminariAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The user catches a lightning bolt in their hand and throws it where they look.", null),
                ImmutablePair.of("Can only be used in Gear Fifth.", null)
            ))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                ChargeComponent.getTooltip(CHARGE_TIME)
            )
            .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
            .setSourceElement(SourceElement.LIGHTNING)
            .setUnlockCheck(GomuAwakenHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gomu/gomu_gomu_no_kaminari.png"))
            .build("awakenawakennomi")
    );

    /**
     * Unlike the kick abilities, a tick event is wired here, because the held bolt is refreshed
     * during the charge.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
        .addStartEvent(this::onChargeStart)
        .addTickEvent(this::duringCharge)
        .addEndEvent(this::onChargeEnd);
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    public GomuGomuNoKaminariAbility(AbilityCore<GomuGomuNoKaminariAbility> core) {
        super(core);

        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent, this.explosionComponent);

        // Both checks must pass before use: the user must be in Gear Fifth and have free hands.
        this.addCanUseCheck(GomuAwakenHelper::requiresGearFifth);
        this.addCanUseCheck(AbilityUseConditions::requiresHands);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Presses made while a charge is running are ignored, so the 20-tick charge is not
        // restarted.
        if (this.chargeComponent.isCharging()) return;

        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // The raised-arm animation lasts exactly as long as the charge.
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, CHARGE_TIME);
        if (entity.m_9236_() instanceof ServerLevel level) {
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            // If the type returns no entity, only the bolt is skipped; the animation has already
            // started.
            if (bolt == null) return;
            bolt.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }

    private void duringCharge(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // Spawns a bolt only on charge times that are multiples of HELD_BOLT_TICKS.
        if (this.chargeComponent.getChargeTime() % HELD_BOLT_TICKS != 0) return;

        // short-lived bolt spawned above the main hand, scaled to the user's height
        float scale = entity.m_20206_() / 1.8F;
        Vec3 look = entity.m_20154_();
        // Crossing the look vector with straight up gives a horizontal vector to the user's right.
        // When looking straight up or down it comes out zero, so no sideways offset is applied.
        Vec3 right = look.m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
        // For left-handed users the offset is mirrored to the left side.
        double side = entity.m_5737_() == HumanoidArm.RIGHT ? 1.0D : -1.0D;
        // The hand point is the user's position raised by 1.25 times their height and shifted 0.35
        // × scale to the side. For a 3.6-tall user the scale is 2, giving a 0.7 shift, a bolt
        // length of 2 and a size of 1.
        Vec3 hand = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 1.25D, 0.0D).m_82549_(right.m_82490_(0.35D * scale * side));

        LightningDischargeEntity bolt = new LightningDischargeEntity(entity, hand.f_82479_, hand.f_82480_, hand.f_82481_, entity.m_146908_(), entity.m_146909_());
        bolt.setAliveTicks(HELD_BOLT_TICKS);
        bolt.setLightningLength(HELD_BOLT_REACH * scale);
        bolt.setSize(0.5F * scale);
        bolt.setColor(BOLT_CORE);
        bolt.setOutlineColor(BOLT_GLOW);
        bolt.setDetails(12);
        bolt.setDensity(20);
        bolt.setSkipSegments(1);
        entity.m_9236_().m_7967_(bolt);
    }

    private KaminariProjectile createProjectile(LivingEntity entity) {
        return new KaminariProjectile(entity.m_9236_(), entity, this);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The animation is stopped before either outcome is handled.
        this.animationComponent.stop(entity);
        // an interrupted charge only costs part of the cooldown
        if (!this.chargeGuard.completed()) {
            // An interrupted charge skips the throw, hand swing and NO_HANDS effect entirely.
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        this.projectileComponent.shoot(entity, THROW_SPEED, 0.0F);
        // Swings the main hand as the throw happens.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        entity.m_7292_(new MobEffectInstance(ModEffects.NO_HANDS.get(), NO_HANDS_TICKS, 0));
        // Reached only after a completed charge, so the full 240-tick cooldown applies.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
