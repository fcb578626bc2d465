/*
 * Builds and registers an awakened Bomu move whose use event runs on the server only. It first
 * sets off an explosion at the user's position, then sets the user's velocity along their look
 * direction, and then adds a fall-immunity effect and starts the cooldown. The use can only start
 * when the momentum-ability condition passes. The explosion component is the only component added
 * here; the cooldown comes from the Ability base class.
 */
package com.garrezo.awakenawakennomi.abilities.bomubomunomi;

import com.garrezo.akumalib.util.ToolTipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * Blast Jump: the user sets off their own feet and is thrown along their look direction
 * (always at least a small hop upward). The blast hurts whoever stands next to the user, and
 * the user takes no fall damage for a few seconds after the jump.
 */
public class BlastJumpAbility extends Ability {

    /**
     * LAUNCH_SPEED scales every part of the look vector, while MIN_UPWARD is a floor for the
     * vertical part only. STATIC_DAMAGE and EXPLOSION_SIZE feed both the tooltip and the real
     * blast.
     */
    private static final float COOLDOWN = 160;
    private static final double LAUNCH_SPEED = 3.0;
    private static final double MIN_UPWARD = 1.2;
    private static final float POWER = 3;
    private static final float EXPLOSION_SIZE = 3;
    private static final float STATIC_DAMAGE = 15;
    private static final int FALL_IMMUNITY_TICKS = 100;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "blast_jump",
            ImmutablePair.of("The user blows up their own feet to launch themselves where they look, hurting anyone standing next to them.", null),
            ImmutablePair.of("The user takes no fall damage from the jump.", null));

    public static final RegistryObject<AbilityCore<BlastJumpAbility>> INSTANCE = AwakenRegistry.registerAbility("blast_jump", "Blast Jump",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BlastJumpAbility::new)
                    .setUnlockCheck(BomuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bomu/blast_jump.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                    .addAdvancedDescriptionLine(ToolTipHelper.getExplosionTooltips(POWER, EXPLOSION_SIZE, STATIC_DAMAGE))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .build("awakenawakennomi"));

    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);

    public BlastJumpAbility(AbilityCore<BlastJumpAbility> core) {
        super(core);
        this.addComponents(this.explosionComponent);
        // The momentum-ability condition must pass before onUse can run at all.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Explosion, launch, immunity and cooldown all happen only on the server.
        if (entity.m_9236_().m_5776_())
            return;

        // The blast is created at the user's position before the launch, so it goes off where the
        // user stood. It is set to deal a fixed 15 damage to entities, break no blocks, start no
        // fire and not damage its owner.
        AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), EXPLOSION_SIZE);
        explosion.setStaticDamage(STATIC_DAMAGE);
        explosion.setDestroyBlocks(false);
        explosion.setFireAfterExplosion(false);
        explosion.setDamageOwner(false);
        explosion.setExplosionSound(true);
        explosion.setDamageEntities(true);
        explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
        explosion.m_46061_();

        Vec3 look = entity.m_20154_();
        // Only the vertical part is floored. Looking level gives 0 * 3 = 0, which is raised to
        // 1.2. Looking straight down gives -3, also raised to 1.2, with almost no sideways push.
        // Looking 45 degrees up gives about 0.71 * 3 = 2.12, which is kept as is.
        double upward = Math.max(look.f_82480_ * LAUNCH_SPEED, MIN_UPWARD);
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * LAUNCH_SPEED, upward, look.f_82481_ * LAUNCH_SPEED, true);
        // Fall immunity lasts 100 ticks, with no particles and no icon, to cover the landing after
        // the jump.
        entity.m_7292_(new MobEffectInstance(AwakenEffects.FALL_DAMAGE_IMMUNITY.get(), FALL_IMMUNITY_TICKS, 0, false, false, false));

        // This method has no failure path after the side check, so the cooldown starts on every
        // server-side use.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
