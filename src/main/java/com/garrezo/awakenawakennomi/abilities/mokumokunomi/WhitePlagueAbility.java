/*
 * Passively spreads the smoke mark among the user's enemies. Every SPREAD_INTERVAL ticks it
 * gathers living enemies around the user and sorts them into marked carriers and unmarked exposed
 * ones, then takes a snapshot of each carrier's remaining mark time. Each exposed enemy within
 * INFECT_RADIUS of a carrier that holds at least MIN_CARRIER_TICKS is marked with 60% of the
 * strongest such carrier's time, capped at CONTAGION_CAP, and a particle trail is drawn between
 * the two. After that, carriers below the cap that stand near another qualifying carrier get mark
 * called with the cap.
 */
package com.garrezo.awakenawakennomi.abilities.mokumokunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * White Plague: marked enemies pass part of their smoke mark on to nearby enemies.
 */
public class WhitePlagueAbility extends PassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "white_plague",
            new Pair[]{ImmutablePair.of("Marked enemies near the user spread the smoke to whoever stands next to them", null),
            ImmutablePair.of("Smoke spread this way is thin and needs another ability to thicken it.", null)});

    private static final int SPREAD_INTERVAL = 40;
    private static final double SCAN_RADIUS = 48.0;
    private static final double INFECT_RADIUS = 10.0;
    /**
     * With a cap of 300, any source holding 500 or more ticks passes on the full cap.
     */
    private static final float TRANSFER_RATIO = 0.6F;
    private static final int CONTAGION_CAP = 300;
    /**
     * Carriers with less mark time left than this do not spread it.
     */
    private static final int MIN_CARRIER_TICKS = 60;

    public static final RegistryObject<AbilityCore<WhitePlagueAbility>> INSTANCE = AwakenRegistry.registerAbility("white_plague", "White Plague",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, WhitePlagueAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(MokuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/moku/white_plague.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, (float) SCAN_RADIUS).build().getStatDescription(0),
                            (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CONTAGION_RADIUS, (float) INFECT_RADIUS).build().getStatDescription(0),
                            (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SMOKE_PASSED_ON, 15.0F).build().getStatDescription(0))
                    .build("awakenawakennomi"));

    public WhitePlagueAbility(AbilityCore<WhitePlagueAbility> core) {
        super(core);
        // Registers onPassiveTick to run during the passive, and all spreading happens there.
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Runs only when the counter is a multiple of 40, so the entity scan and distance checks
        // happen once per 40 counts rather than on every call.
        if (entity.f_19797_ % SPREAD_INTERVAL != 0) {
            return;
        }
        // The scan area is the user's bounding box grown by 48 in each direction, so it is a box,
        // not a sphere.
        AABB box = entity.m_20191_().m_82400_(SCAN_RADIUS);
        List<LivingEntity> carriers = new ArrayList<>();
        List<LivingEntity> exposed = new ArrayList<>();
        for (LivingEntity candidate : entity.m_9236_().m_45976_(LivingEntity.class, box)) {
            // Skips the user, entities that fail the liveness check, and anything AkumaTargeting
            // does not count as an enemy, so allies are never infected or topped up.
            if (candidate == entity || !candidate.m_6084_() || !AkumaTargeting.isEnemy(entity, candidate)) {
                continue;
            }
            if (MokuHelper.isMarked(candidate)) {
                carriers.add(candidate);
            } else {
                exposed.add(candidate);
            }
        }
        // With no carrier nothing can spread, so the whole pass ends here.
        if (carriers.isEmpty()) {
            return;
        }
        // Mark times are read once, before any marking. Marks added later in this pass do not
        // change these values or the lists, so the mark spreads at most one hop per pass.
        int[] carried = new int[carriers.size()];
        for (int i = 0; i < carriers.size(); i++) {
            carried[i] = MokuHelper.getMarkRemaining(carriers.get(i));
        }
        // Squared distances are compared against the squared radius, which avoids a square root; a
        // 10-block radius becomes 100.
        double infectSq = INFECT_RADIUS * INFECT_RADIUS;
        // Unmarked enemies catch part of the strongest carrier within range.
        for (LivingEntity victim : exposed) {
            int best = 0;
            LivingEntity source = null;
            for (int i = 0; i < carriers.size(); i++) {
                // Carriers below 60 ticks are ignored; one holding 59 would otherwise pass on 35.
                if (carried[i] < MIN_CARRIER_TICKS) {
                    continue;
                }
                if (carriers.get(i).m_20280_(victim) > infectSq) {
                    continue;
                }
                // The strict comparison keeps the earlier carrier on a tie. Since a qualifying
                // carrier holds at least 60, best always rises above 0 once a source is found.
                if (carried[i] > best) {
                    best = carried[i];
                    source = carriers.get(i);
                }
            }
            if (source == null) {
                continue;
            }
            // For example, a source with 400 ticks gives 240, and one with 1000 gives 600, which
            // is clamped to 300.
            int caught = Mth.m_14045_((int) (best * TRANSFER_RATIO), 0, CONTAGION_CAP);
            if (caught <= 0) {
                continue;
            }
            MokuHelper.mark(victim, caught);
            spawnTransfer(entity, source, victim);
        }
        // Carriers below the cap standing near another strong carrier get their mark topped up to the cap.
        for (int i = 0; i < carriers.size(); i++) {
            // Carriers whose snapshot value is already at or above the cap are left alone.
            if (carried[i] >= CONTAGION_CAP) {
                continue;
            }
            for (int j = 0; j < carriers.size(); j++) {
                // The partner must itself hold at least 60 ticks, while the carrier being topped
                // up may hold any amount below the cap.
                if (i == j || carried[j] < MIN_CARRIER_TICKS) {
                    continue;
                }
                if (carriers.get(i).m_20280_(carriers.get(j)) <= infectSq) {
                    // break stops at the first qualifying partner, so mark is called at most once
                    // per carrier per pass.
                    MokuHelper.mark(carriers.get(i), CONTAGION_CAP);
                    break;
                }
            }
        }
    }

    private void spawnTransfer(LivingEntity entity, LivingEntity source, LivingEntity victim) {
        // Particles are sent only through a ServerLevel; on any other level the trail is skipped.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // Five points run from t = 0 to 1 in quarter steps, and each emits 2 particles with a
        // small spread.
        int steps = 4;
        for (int step = 0; step <= steps; step++) {
            double t = (double) step / steps;
            // Each point is interpolated between the source and the victim, raised by half of each
            // one's height, so the trail runs body to body.
            serverLevel.m_8767_(ParticleTypes.f_123777_,
                    Mth.m_14139_(t, source.m_20185_(), victim.m_20185_()),
                    Mth.m_14139_(t, source.m_20186_() + source.m_20206_() * 0.5, victim.m_20186_() + victim.m_20206_() * 0.5),
                    Mth.m_14139_(t, source.m_20189_(), victim.m_20189_()),
                    2, 0.15, 0.15, 0.15, 0.005);
        }
    }
}
