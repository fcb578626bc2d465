/*
 * Fires an instant shockwave along the user's look direction, and only on the side past the
 * m_5776_ check. Damage grows with HoruHelper.countHormones and is capped at MAX_DAMAGE. A
 * block-stopping ray fixes the end of the segment, a box around the segment gathers candidates,
 * and intersects narrows them to those within WIDTH of the segment. Enemy living entities are
 * damaged and knocked back, weaker projectiles from other owners are turned around, particles mark
 * the path, and then the cooldown starts.
 */
package com.garrezo.awakenawakennomi.abilities.horuhorunomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;
import xyz.pixelatedw.mineminenomi.particles.effects.horu.WinkExplosionParticleEffect;

public class HellWinkAbility extends Ability {

    /**
     * Maximum length of the shockwave along the look vector; the ray may stop earlier at a block.
     */
    public static final float RANGE = 32.0F;
    /**
     * Padding added both to the candidate box and to each target's box, which widens the hit line
     * to about 2 blocks on each side of the segment.
     */
    private static final double WIDTH = 2.0;
    public static final float BASE_DAMAGE = 60.0F;
    public static final float DAMAGE_PER_HORMONE = 30.0F;
    public static final float MAX_DAMAGE = 150.0F;
    private static final float COOLDOWN = 600.0F;
    /**
     * Multiplies the horizontal look components for knockback; the vertical push is a fixed 0.4.
     */
    private static final double KNOCKBACK = 1.6;
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<HellWinkAbility>> INSTANCE = AwakenRegistry.registerAbility("hell_wink", "Hell Wink", (rl, abl) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", rl,
                ImmutablePair.of("The user winks so hard a shockwave rips through everything they look at", null),
                ImmutablePair.of("Every hormone in the user's body makes it hit harder.", null));
        // The tooltip shows damage as a span from BASE_DAMAGE to MAX_DAMAGE, and the per-hormone
        // bonus with a plus sign, marked as a buff.
        return new AbilityCore.Builder(rl, abl, AbilityCategory.DEVIL_FRUITS, HellWinkAbility::new)
                .setUnlockCheck(HoruHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
                                RANGE, RANGE).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                                BASE_DAMAGE, MAX_DAMAGE).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_PER_HORMONE,
                                DAMAGE_PER_HORMONE, DAMAGE_PER_HORMONE).withSign("+").withBuff(true).build().getStatDescription())
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceElement(SourceElement.SHOCKWAVE)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horu/hell_wink.png"))
                .build("awakenawakennomi");
    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public HellWinkAbility(AbilityCore<HellWinkAbility> core) {
        super(core);
        this.addComponents(this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // A hormone count of 0 gives 60, 1 gives 90, 2 gives 120 and 3 gives 150; 4 would give
        // 180, but Math.min caps it at 150, so the fourth hormone adds nothing.
        float damage = Math.min(MAX_DAMAGE, BASE_DAMAGE + DAMAGE_PER_HORMONE * HoruHelper.countHormones(entity));

        Vec3 start = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        // The clip runs from start toward the point RANGE along look, tests block collision shapes
        // and ignores fluids, so a wall in the way shortens the shockwave.
        Vec3 end = entity.m_9236_().m_45547_(new ClipContext(start, start.m_82549_(look.m_82490_(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_82450_();
        // The box spanning start to end is only a coarse filter, since for a diagonal shot it
        // covers far more space than the line itself; that is why each hit is rechecked with
        // intersects.
        AABB sweep = new AABB(start, end).m_82400_(WIDTH);

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HELL_WINK.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
        WyHelper.spawnParticleEffect(ModParticleEffects.HORU_WINK.get(), entity,
                start.f_82479_, entity.m_20186_(), start.f_82481_);

        // Shockwave along the line to the blocking point.
        for (LivingEntity target : entity.m_9236_().m_6443_(LivingEntity.class, sweep,
                t -> t != entity && t.m_6084_() && ModEntityPredicates.getEnemyFactions(entity).test(t))) {

            if (!intersects(target.m_20191_().m_82400_(WIDTH), start, end))
                continue;

            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage));
            // Knockback follows the look direction horizontally; for example, a look of (0.6, 0,
            // 0.8) gives a motion of (0.96, 0.4, 1.28).
            AbilityHelper.setDeltaMovement(target, look.f_82479_ * KNOCKBACK, 0.4, look.f_82481_ * KNOCKBACK);
        }

        // Throw back other projectiles — unless they're stronger than the shockwave itself.
        float waveStrength = AwakenAbilityHelper.scaledDamage(damage);
        // No faction test applies here, so a projectile from any other owner, including an ally,
        // can be turned.
        for (NuProjectileEntity projectile : entity.m_9236_().m_45976_(NuProjectileEntity.class, sweep)) {
            if (projectile.getOwner() == entity)
                continue;
            // Equal strength counts as stronger, so a projectile whose damage matches the wave
            // keeps flying.
            if (projectile.getDamage() >= waveStrength)
                continue;
            if (!intersects(projectile.m_20191_().m_82400_(WIDTH), start, end))
                continue;

            Vec3 motion = projectile.m_20184_();
            // Negating x and z while keeping y turns the projectile around horizontally; for
            // example, (1, -0.1, 2) becomes (-1, -0.1, -2).
            AbilityHelper.setDeltaMovement(projectile, -motion.f_82479_, motion.f_82480_, -motion.f_82481_);
        }

        // Particle streak along the shockwave's path.
        double length = start.m_82554_(end);
        // Points sit at 2, 5, 8 and so on blocks from start, up to length; a 32-block path gives
        // 11 bursts, and a path shorter than 2 blocks gives none.
        for (double dist = 2.0; dist <= length; dist += 3.0) {
            Vec3 point = start.m_82549_(look.m_82490_(dist));
            WyHelper.spawnParticleEffect(ModParticleEffects.WINK_EXPLOSION.get(), entity,
                    point.f_82479_, point.f_82480_, point.f_82481_, WinkExplosionParticleEffect.EXPLOSION2);
        }

        // Reached only after the early return, so the cooldown starts on the same side that
        // applied the damage.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // True when the box contains either end of the segment or the segment crosses it.
    private static boolean intersects(AABB box, Vec3 start, Vec3 end) {
        return box.m_82390_(start) || box.m_82390_(end) || box.m_82371_(start, end).isPresent();
    }
}
