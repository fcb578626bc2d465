/*
 * Defines a devil-fruit ability that fires a cake beam. It supplies only the projectile, shoot
 * sound and arm animation to the TransmutationAbility base, which decides when these hooks run.
 * Static fields register the tooltip text and an ability core, and the core's builder creates each
 * instance through the constructor reference.
 */
package com.garrezo.awakenawakennomi.abilities.kukukukunomi;

import com.garrezo.awakenawakennomi.api.abilities.TransmutationAbility;
import com.garrezo.akumalib.init.AkumaAnimations;
import com.garrezo.awakenawakennomi.entities.projectiles.kuku.CakeTransmutationProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class CakeTransmutationAbility extends TransmutationAbility {

    /**
     * Each line pairs its text with null, so no second element is given. The text is registered
     * under the "awakenawakennomi" namespace with the "cake_transmutation" key.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "cake_transmutation",
            new Pair[]{
                    ImmutablePair.of("Shoots a cake beam at the target.", null),
                    ImmutablePair.of("Targets hit slowly turn into cake.", null)
            }
    );

    /**
     * The builder chains the plain description, then an advanced section. That section holds a
     * blank line, a cooldown tooltip built from 400.0F and scaled projectile tooltips. An unlock
     * check and an icon follow before building under the "awakenawakennomi" namespace.
     */
    public static final RegistryObject<AbilityCore<CakeTransmutationAbility>> INSTANCE = AwakenRegistry.registerAbility("cake_transmutation", "Cake Transmutation",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CakeTransmutationAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(400.0F))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .setUnlockCheck(KukuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kuku/cake_transmutation.png"))
                    .build("awakenawakennomi")
    );

    /**
     * Only forwards the core to the base class and keeps no state of its own.
     */
    public CakeTransmutationAbility(AbilityCore<CakeTransmutationAbility> core) {
        super(core);
    }

    @Override
    protected NuProjectileEntity createProjectile(LivingEntity entity) {
        // Builds a new projectile on every call from the entity's m_9236_() result, the shooting
        // entity and this ability instance.
        return new CakeTransmutationProjectile(entity.m_9236_(), entity, this);
    }

    @Override
    protected SoundEvent getShootSound() {
        // Looks up RAYBEAM through get() on each call instead of caching it in a field.
        return AwakenSounds.RAYBEAM.get();
    }

    @Override
    protected AnimationId<?> getShootAnimation() {
        // Returns the same shared RIGHT_ARM_FORWARD id for every shot.
        return AkumaAnimations.RIGHT_ARM_FORWARD;
    }
}
