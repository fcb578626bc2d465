/*
 * Fires a single EtherealWhisperProjectile on use, with no charge or toggle. onUse returns at once
 * when m_5776_ is true; otherwise it shoots through projectileComponent, whose factory is
 * createProjectile, plays the whisper sound and starts the cooldown. The tooltip reads DAZE_TICKS
 * from the projectile class, so the duration shown is set there rather than in this class.
 */
package com.garrezo.awakenawakennomi.abilities.hisohisonomi;

import com.garrezo.awakenawakennomi.entities.projectiles.hiso.EtherealWhisperProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ethereal Whisper: the user breathes a whisper that spreads into a wide ring of sound
 * ({@link EtherealWhisperProjectile}). It passes through everyone in its way, hurting them and
 * leaving them dizzy (Nausea) and drained (Weakness).
 */
public class EtherealWhisperAbility extends Ability {

    /**
     * 200 ticks, shared by the tooltip and startCooldown so both report the same wait.
     */
    private static final float COOLDOWN = 200.0F;
    /**
     * 1.2 is the slowest launch speed among these abilities, beside 2.5 for Titan Smash and 4.0
     * for Piercing Blast.
     */
    private static final float SPEED = 1.2F;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "ethereal_whisper",
            ImmutablePair.of("The user sends out a wide ring of whispers that passes through everyone in its way.", null),
            ImmutablePair.of("Those it passes through are hurt, dizzy and weakened.", null));

    public static final RegistryObject<AbilityCore<EtherealWhisperAbility>> INSTANCE = AwakenRegistry.registerAbility("ethereal_whisper", "Ethereal Whisper",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, EtherealWhisperAbility::new)
                    .setUnlockCheck(HisoHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(EtherealWhisperProjectile.DAZE_TICKS))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .setSourceType(SourceType.PROJECTILE, SourceType.INDIRECT)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hiso/ethereal_whisper.png"))
                    .build("awakenawakennomi"));

    /**
     * Initialised inline with the method reference this::createProjectile, which only captures
     * this, so createProjectile itself does not run at field initialisation.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public EtherealWhisperAbility(AbilityCore<EtherealWhisperAbility> core) {
        super(core);
        // Only projectileComponent is registered here; cooldownComponent, used in onUse, is not
        // declared in this class and is inherited from Ability.
        this.addComponents(this.projectileComponent);
        this.addUseEvent(this::onUse);
    }

    private EtherealWhisperProjectile createProjectile(LivingEntity entity) {
        return new EtherealWhisperProjectile(entity.m_9236_(), entity, this);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // Shooting, sound and cooldown all lie past the early return, so none happen when m_5776_
        // is true, and the cooldown starts as soon as the whisper is fired.
        this.projectileComponent.shoot(entity, SPEED, 0.0F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.ETHEREAL_WHISPER.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
