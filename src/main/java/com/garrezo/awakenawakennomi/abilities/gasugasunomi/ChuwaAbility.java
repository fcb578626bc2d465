/*
 * Runs Chuwa as a passive that, once every 20 ticks on the server, scans a box around the user and
 * sorts the living entities in it into enemies and everyone else. From each non-enemy it strips
 * every active effect that GasuHelper.isAirborne accepts. Each strip shows a particle puff. While
 * Shinokuni is active, handOver also gives that same effect to the enemy nearest the entity it was
 * taken from, with a fixed duration.
 */
package com.garrezo.awakenawakennomi.abilities.gasugasunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Chuwa - passive. Airborne effects are removed from the user and non-enemies nearby.
 *
 * While Shinokuni is active each removed effect is passed on to the nearest enemy.
 *
 * Runs every 20 ticks.
 * */
public class ChuwaAbility extends PassiveAbility {

    /**
     * Registered once, when the class loads, with the literal id "chuwa", so this string must
     * match the id passed to registerAbility below.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "chuwa",
            Pair.of("Poison, fumes and smoke near the user fade away before they can affect allies", null),
            Pair.of("Only works on things that are breathed in, not wounds or curses.", null),
            Pair.of("While Shinokuni is active the gas is sent to the nearest enemy instead", null));



    /**
     * Half-width added to each side of the user's bounding box, so the area scanned is a cube and
     * not a sphere. The tooltip shows this value as the range.
     */
    private static final double SCAN_RADIUS = 24D;

    /** How often nearby entities are scanned, in ticks. */
    private static final int TICK_INTERVAL = 20;
    /** Duration of an effect passed on to an enemy, in ticks. */
    private static final int REDIRECT_DURATION = 120;

    /**
     * The redirect tooltip divides by 20, so the 120 ticks are shown as 6 seconds.
     */
    public static final RegistryObject<AbilityCore<ChuwaAbility>> INSTANCE =
            AwakenRegistry.registerAbility("chuwa", "Chuwa", (id, name) ->
                    new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ChuwaAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(GasuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/gasu/chuwa.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, (float) SCAN_RADIUS).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_REDIRECT_DURATION, REDIRECT_DURATION / 20F).build().getStatDescription(0))
                    .build("awakenawakennomi"));

    public ChuwaAbility(AbilityCore<ChuwaAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) return;
        // Uses the user's own tick count, so the scan runs on ticks 0, 20, 40 and so on of that
        // entity's life. The other 19 ticks in every 20 do nothing.
        if ((entity.f_19797_ % TICK_INTERVAL) != 0) return;

        boolean shinokuni = GasuHelper.isShinokuniActive(entity);

        // Shinokuni is read once per scan, so every effect removed in this pass follows the same
        // rule.
        AABB box = entity.m_20191_().m_82400_(SCAN_RADIUS);
        List<LivingEntity> problem = new ArrayList<>();
        List<LivingEntity> enemies = new ArrayList<>();

        // Split living entities nearby into enemies and everyone else, the user included.
        for (LivingEntity o : entity.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (!o.m_6084_()) continue;
            if (AkumaTargeting.isEnemy(entity, o)) {
                enemies.add(o);
            } else {
                problem.add(o);
            }
        }

        for (LivingEntity o : problem) {
            // Copy to a new list to avoid Concurrent Modification errors
            for (MobEffectInstance effect : new ArrayList<>(o.m_21220_())) {
                MobEffect mobEffect = effect.m_19544_();

                // The && means removal is only tried for effects in the tag. The puff and
                // hand-over happen only when the removal call reports that something was removed.
                if (GasuHelper.isAirborne(mobEffect) && o.m_21195_(mobEffect)) {
                    spawnDispersal(entity, o);
                    if (shinokuni) {
                        // Called once for each removed effect, so an ally who loses two airborne
                        // effects sends two effects, possibly to the same enemy.
                        handOver(entity, enemies, o, effect);
                    }
                }
            }
        }
    }

    /**
     * Picks the enemy with the smallest squared distance to the entity that lost the effect, not
     * to the user. If two enemies are at the same distance, the first one found is kept.
     */
    private void handOver(LivingEntity owner, List<LivingEntity> enemies, LivingEntity from, MobEffectInstance instance) {
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity enemy : enemies) {
            double d = enemy.m_20280_(from);
            if (d < best) {
                best = d;
                nearest = enemy;
            }
        }
        // With no enemy in the scan box, the effect is simply gone.
        if (nearest == null) return;

        // Copies only the effect and its amplifier. The duration is reset to REDIRECT_DURATION no
        // matter how long the original had left, and the effect is shown as not ambient, with
        // particles and an icon.
        nearest.m_7292_(new MobEffectInstance(
                instance.m_19544_(), REDIRECT_DURATION, instance.m_19564_(), false, true, true));
        spawnDispersal(owner, nearest);
    }

/** Puff of particles on the target to show the gas moving. */
    private void spawnDispersal(LivingEntity owner, LivingEntity target) {
        // Particles are spawned in the owner's level at 60% of the target's height, as 8 particles
        // with a small spread.
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        level.m_8767_(ParticleTypes.f_123796_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D, target.m_20189_(),
                8, 0.35D, 0.4D, 0.35D, 0.02D);
    }
}
