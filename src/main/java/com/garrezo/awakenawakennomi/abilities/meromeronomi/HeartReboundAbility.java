/*
 * Defines an active Mero Mero no Mi awakening ability that throws a HeartReboundProjectile along
 * the user's look direction. On use it starts a right-arm pose, then, past the level guard, builds
 * the projectile at a point in front of the user, launches it, adds it to the level, plays a sound
 * and starts COOLDOWN. The projectile receives this ability instance at construction, and
 * getDealDamageComponent exposes the damage component that the ability registers. The cooldown is
 * the same on every use past the guard; there is no miss case.
 */
package com.garrezo.awakenawakennomi.abilities.meromeronomi;

import com.garrezo.awakenawakennomi.entities.projectiles.mero.HeartReboundProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class HeartReboundAbility extends Ability {

    /**
     * Public base damage; the tooltip shows it after AwakenAbilityHelper.scaledDamage, not as the
     * raw 70.
     */
    public static final float DAMAGE = 70F;
    private static final float COOLDOWN = 400F;
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<HeartReboundAbility>> INSTANCE = AwakenRegistry.registerAbility("heart_rebound", "Heart Rebound", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("Throws a big heart that goes through everything in its way and comes back to the user, hitting each enemy it passes on the way there and back.", null),
                ImmutablePair.of("On its way back it drags the enemies it strikes toward the user.", null));

        // The 30.0F line range in the tooltip is a literal, not tied to any constant in this
        // class.
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, HeartReboundAbility::new)
                .setUnlockCheck(MeroHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(30.0F, RangeComponent.RangeType.LINE),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mero/heart_rebound.png"))
                .build("awakenawakennomi");
    });

    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    public HeartReboundAbility(AbilityCore<HeartReboundAbility> core) {
        super(core);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        // Both components are registered with the ability; the damage component is also kept in a
        // field so getDealDamageComponent can return it.
        this.addComponents(this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    public DealDamageComponent getDealDamageComponent() {
        return this.dealDamageComponent;
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS); // Fling it with the right arm.

        // The pose above starts before this guard; spawning, sound and cooldown below run only
        // when the guard lets the call through.
        if (entity.m_9236_().m_5776_()) return;

        Vec3 look = entity.m_20154_();
        // The spawn point is lowered by 0.3 and pushed 1.5 along the look vector, so the heart
        // appears in front of the user instead of inside her.
        Vec3 spawn = entity.m_146892_().m_82492_(0.0, 0.3, 0.0).m_82549_(look.m_82490_(1.5));

        HeartReboundProjectile heart = new HeartReboundProjectile(entity.m_9236_(), entity, this);
        // The position and rotation are set before launch and before the heart is added to the
        // level, so it enters the world already placed and moving.
        heart.m_7678_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_, entity.m_146908_(), entity.m_146909_());
        heart.launch(look);
        entity.m_9236_().m_7967_(heart);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HEART_REBOUND.get(), SoundSource.PLAYERS, 2.0F, 1.0F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
