/*
 * Implements Diffraction as a charged volley. onUse starts a CHARGE_TIME charge, and the charge
 * start plays a charging sound. On the server, the charge end builds one projectile for each entry
 * in the beams list and shoots them in a horizontal fan centred on the user's facing, then plays
 * the firing sound and starts the cooldown. The beams list fixes both the colours and their
 * left-to-right order. ProjectileComponent is built with the first factory, but each shot in the
 * volley passes in its own freshly made beam.
 */
package com.garrezo.awakenawakennomi.abilities.sukesukenomi;

import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileBlue;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileGreen;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileIndigo;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileOrange;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileRed;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileViolet;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileYellow;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.function.Function;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Diffraction: light passing through the user's see-through body is gathered for
 * {@link #CHARGE_TIME} ticks, then split into the seven colours of the rainbow and fired as
 * seven beams fanned out in front of the user, red on the left to violet on the right.
 */
public class DiffractionAbility extends Ability {

    /**
     * 20 ticks, one second of charging before the volley fires.
     */
    private static final int CHARGE_TIME = 20;
    /**
     * 240 ticks, 12 seconds, started only after the volley is fired.
     */
    private static final float COOLDOWN = 240.0F;
    /**
     * Speed passed to shoot for every beam alike.
     */
    private static final float SPEED = 5.0F;
    /** Degrees between two neighbouring beams. */
    private static final float FAN_STEP = 4.0F;

    /**
     * Registered once when the class loads, under the fixed id "diffraction", which matches the id
     * passed to registerAbility below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "diffraction",
            ImmutablePair.of("The user gathers the light passing through their body and splits it into seven rainbow beams that pierce everyone in front of them.", null));

    /**
     * getProjectileTooltipsScaled adds the projectile stat lines on top of the cooldown and charge
     * lines.
     */
    public static final RegistryObject<AbilityCore<DiffractionAbility>> INSTANCE = AwakenRegistry.registerAbility("diffraction", "Diffraction",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DiffractionAbility::new)
                    .setUnlockCheck(SukeHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .setSourceElement(SourceElement.LIGHT)
                    .setSourceType(SourceType.PROJECTILE)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suke/diffraction.png"))
                    .build("awakenawakennomi"));

    /** The beams in rainbow order. */
    private final List<Function<LivingEntity, DiffractionProjectile>> beams = List.of(
            e -> new DiffractionProjectileRed(e.m_9236_(), e, this),
            e -> new DiffractionProjectileOrange(e.m_9236_(), e, this),
            e -> new DiffractionProjectileYellow(e.m_9236_(), e, this),
            e -> new DiffractionProjectileGreen(e.m_9236_(), e, this),
            e -> new DiffractionProjectileBlue(e.m_9236_(), e, this),
            e -> new DiffractionProjectileIndigo(e.m_9236_(), e, this),
            e -> new DiffractionProjectileViolet(e.m_9236_(), e, this));

    private final ChargeComponent chargeComponent;
    private final ProjectileComponent projectileComponent;

    public DiffractionAbility(AbilityCore<DiffractionAbility> core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        // Field initialisers run before the constructor body, so beams is already filled when its
        // first factory is read here.
        this.projectileComponent = new ProjectileComponent(this, this.beams.get(0)::apply);
        this.addComponents(this.chargeComponent, this.projectileComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Charges for 20 ticks, and the volley fires from the charge end handler.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // Pitch 1.2. The null player argument leaves no nearby player out.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.PIKA_CHARGE_SFX.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Projectiles, the firing sound and the cooldown are all handled only on the server side.
        if (entity.m_9236_().m_5776_())
            return;
        // first = -4 × (7 - 1) / 2 = -12 degrees, so the beams go at -12, -8, -4, 0, 4, 8 and 12
        // degrees of yaw. The middle, green beam flies straight ahead.
        float first = -FAN_STEP * (this.beams.size() - 1) / 2.0F;
        for (int i = 0; i < this.beams.size(); i++) {
            DiffractionProjectile beam = this.beams.get(i).apply(entity);
            // Every beam keeps the user's own pitch and changes only yaw, so the fan spreads
            // sideways in a flat arc.
            this.projectileComponent.shoot(beam, entity, entity.m_146909_(), entity.m_146908_() + first + FAN_STEP * i, SPEED, 0.0F);
        }
        // The firing sound plays once for the whole volley, not once per beam.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.PIKA_SFX.get(), SoundSource.PLAYERS, 1.5F, 1.3F);
        // The cooldown starts only after the beams are fired, so an interrupted charge that never
        // reaches this handler starts no cooldown here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
