/*
 * Turns one use into an immediate, uncharged blast around the user. onUse is the single path: it
 * starts a short arm-raising animation, then, only past the m_5776_ check, builds an
 * AbilityExplosion through explosionComponent, configures it, calls m_46061_ on it and starts the
 * cooldown. The constants feed both that explosion and the tooltip built in INSTANCE, so changing
 * one value changes both what players read and what the blast does.
 */
package com.garrezo.awakenawakennomi.abilities.bomubomunomi;

import com.garrezo.akumalib.util.ToolTipHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/**
 * Bomu Airburst: the user's whole body goes off at once. A blast centred on the user hurts
 * and throws back everyone around them; the user is unharmed and no block is broken, so it
 * can be used anywhere, on the ground or in the air.
 */
public class BomuAirburstAbility extends Ability {

    /**
     * Cooldown in ticks, handed both to CooldownComponent.getTooltip and to startCooldown, so the
     * wait shown and the wait applied stay equal.
     */
    private static final float COOLDOWN = 240;
    /**
     * POWER is read only by the tooltip line in INSTANCE, while EXPLOSION_SIZE and STATIC_DAMAGE
     * also shape the real blast in onUse.
     */
    private static final float POWER = 6;
    private static final float EXPLOSION_SIZE = 6;
    private static final float STATIC_DAMAGE = 35;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "bomu_airburst",
            ImmutablePair.of("The user's whole body explodes at once, blasting away everyone around them without hurting the user.", null));

    public static final RegistryObject<AbilityCore<BomuAirburstAbility>> INSTANCE = AwakenRegistry.registerAbility("bomu_airburst", "Bomu Airburst",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BomuAirburstAbility::new)
                    .setUnlockCheck(BomuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bomu/bomu_airburst.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
                    .addAdvancedDescriptionLine(ToolTipHelper.getExplosionTooltips(POWER, EXPLOSION_SIZE, STATIC_DAMAGE))
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .build("awakenawakennomi"));

    /**
     * Both components are built in field initialisers, which run after super(core) and before the
     * constructor body, so they already exist when addComponents registers them.
     */
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BomuAirburstAbility(AbilityCore<BomuAirburstAbility> core) {
        super(core);
        this.addComponents(this.explosionComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // The animation starts before the side check, so it runs on both sides, while everything
        // below runs only when m_5776_ returns false.
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        if (entity.m_9236_().m_5776_())
            return;

        // The blast centre is raised 1.0 above the Y from m_20186_, so a Y of 64.0 puts it at
        // 65.0, and its size is EXPLOSION_SIZE, 6.
        AbilityExplosion explosion = this.explosionComponent.createExplosion(entity, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), EXPLOSION_SIZE);
        explosion.setStaticDamage(STATIC_DAMAGE);
        // With block breaking, fire and owner damage all off, the effects left are damage to other
        // entities, the sound and the smoke particles set below.
        explosion.setDestroyBlocks(false);
        explosion.setFireAfterExplosion(false);
        explosion.setDamageOwner(false);
        explosion.setExplosionSound(true);
        explosion.setDamageEntities(true);
        explosion.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(), CommonExplosionParticleEffect.EXPLOSION4);
        explosion.m_46061_();

        // The 240-tick cooldown starts only on the path that reached the explosion; the early
        // return for the m_5776_ case starts none.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
