/*
 * Defines the Kilo "infinity_kilo_punch", a punch that can be used once. It deals a large scaled
 * damage value and then launches the target. While the punch is held ready, the user's arm and
 * limb overlay is shown in the Kilo color, and a -30% total attribute modifier applies when its
 * condition holds. On the server, onHitEffect pushes the target away from the attacker
 * horizontally and upward, then gives it HEAVY_WEIGHT for five seconds. Damage and cooldown are
 * supplied through the PunchAbility getters.
 */
package com.garrezo.awakenawakennomi.abilities.kilokilonomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class InfinityKiloPunchAbility extends PunchAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "infinity_kilo_punch",
            ImmutablePair.of("Punches with infinite weight, dealing massive damage and launching the target really far away.", null),
            ImmutablePair.of("The target gets heavy in the air and slams back down after it reaches the top.", null));

    /**
     * 5 * 20 = 100 ticks, the length of the HEAVY_WEIGHT effect given to a launched target.
     */
    private static final int HEAVY_FALL_TICKS = 5 * 20;
    /**
     * A fixed UUID, so MOVEMENT_MODIFIER always carries the same id.
     */
    private static final UUID ABILITY_UUID = UUID.fromString("a1b2c3d4-e5f6-7081-92a3-b4c5d6e7f890");
    /**
     * 75 * 20 = 1500 ticks, returned unchanged by getPunchCooldown.
     */
    private static final float COOLDOWN = 75F * 20F;
    /**
     * Base damage; getPunchDamage returns it through AwakenAbilityHelper.scaledDamage.
     */
    private static final float DAMAGE = 150F;

    public static final RegistryObject<AbilityCore<InfinityKiloPunchAbility>> INSTANCE = AwakenRegistry.registerAbility("infinity_kilo_punch", "Infinity Kilo Punch", (id, name) -> new AbilityCore.Builder<InfinityKiloPunchAbility>(id, name, AbilityCategory.DEVIL_FRUITS, InfinityKiloPunchAbility::new)
            .setUnlockCheck(KiloHelper::canUnlock)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    ChangeStatsComponent.getTooltip()
            )
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.FIST)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kilo/infinity_kilo_punch.png"))
            .build("awakenawakennomi"));

    /**
     * MULTIPLY_TOTAL multiplies the attribute's final value by (1 + amount). With -0.3 a value of
     * 0.1 becomes 0.07.
     */
    private static final AbilityAttributeModifier MOVEMENT_MODIFIER = new AbilityAttributeModifier(ABILITY_UUID, INSTANCE, "Infinity Kilo Punch Movement Modifier", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
    private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
            .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
            .setOverlayPart(AbilityOverlay.OverlayPart.ARM)
            .setColor(KiloHelper.KILO_COLOR)
            .build();
    private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

    public InfinityKiloPunchAbility(AbilityCore<InfinityKiloPunchAbility> core) {
        super(core);
        addComponents(skinOverlayComponent);
        // The overlay is shown when the continuous state starts and hidden when it ends. Both
        // events use priority 100.
        continuousComponent.addStartEvent(100, (entity, ability) -> {
            skinOverlayComponent.showAll(entity);
        });
        continuousComponent.addEndEvent(100, (entity, ability) -> {
            skinOverlayComponent.hideAll(entity);
        });

        // The modifier only applies while continuousComponent is continuous and the m_41619_ check
        // on m_21205_ holds.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, MOVEMENT_MODIFIER, entity -> continuousComponent.isContinuous() && entity.m_21205_().m_41619_());

    }


    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Only the server pushes the target; the method returns true on every path.
        if (entity.m_9236_().m_5776_()) {
            return true;
        }

        // Horizontal direction from the attacker to the target.
        Vec3 knockDir = new Vec3(target.m_20185_() - entity.m_20185_(), 0.0D, target.m_20189_() - entity.m_20189_());
        // When the two entities share almost the same x and z, there is no horizontal direction to
        // push along. The hit then adds no knockback and no effect.
        if (knockDir.m_82556_() < 1.0E-6D) {
            return true;
        }
        knockDir = knockDir.m_82541_();

        // The push is added to the target's current velocity. A unit direction of (0.6, 0, 0.8)
        // adds (3.0, 2.5, 4.0).
        double horizontalStrength = 5.0D;
        double verticalStrength = 2.5D;
        Vec3 added = new Vec3(knockDir.f_82479_ * horizontalStrength, verticalStrength, knockDir.f_82481_ * horizontalStrength);
        target.m_20256_(target.m_20184_().m_82549_(added));
        target.f_19864_ = true;
        target.f_19812_ = true;

        // Applied right after the launch and lasting HEAVY_FALL_TICKS, so it is still active while
        // the target is in the air.
        target.m_7292_(new MobEffectInstance(AwakenEffects.HEAVY_WEIGHT.get(), HEAVY_FALL_TICKS, 0, false, false, true));
        return true;
    }

    @Override
    public int getUseLimit() {
        // A single use per activation.
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

    @Override
    public float getPunchDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }
}
