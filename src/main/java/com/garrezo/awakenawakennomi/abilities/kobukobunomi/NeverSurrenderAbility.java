/*
 * Passive that, on every fifth tick on the server, gathers the user and the friendly-faction
 * entities within RANGE, then rallies each living one at or below 30% of max health. A rally
 * applies three timed effects and strips two status effects, then plays a particle effect and a
 * sound at the ally. lastRally holds the level time of each ally's last rally and enforces a
 * per-ally cooldown. It is pruned on each scan and belongs to this ability instance, so cooldowns
 * are not shared between users.
 */
package com.garrezo.awakenawakennomi.abilities.kobukobunomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

public class NeverSurrenderAbility extends PassiveAbility {

    public static final float RANGE = 24f;
    public static final float HEALTH_THRESHOLD = 0.3f;
    public static final float ABSORPTION = 60f;
    public static final int BOOST_TICKS = 200;
    /**
     * In ticks; 1800 at 20 ticks per second is the 90 seconds shown in the tooltip, as BOOST_TICKS
     * 200 is the 10 seconds shown there.
     */
    public static final int RALLY_COOLDOWN = 1800;

    private static final int SCAN_INTERVAL = 5;
    /**
     * Amplifiers count from zero: (int)(60 / 4) - 1 = 14 is the fifteenth level, and at four
     * points per level that yields the 60 points in ABSORPTION.
     */
    private static final int ABSORPTION_AMPLIFIER = (int) (ABSORPTION / 4f) - 1;
    private static final TargetPredicate FRIENDS = new TargetPredicate().testFriendlyFaction();

    public static final RegistryObject<AbilityCore<NeverSurrenderAbility>> INSTANCE = AwakenRegistry.registerAbility("never_surrender", "Never Surrender",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, NeverSurrenderAbility::new)
                    .setUnlockCheck(KobuHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            Pair.of("When the user or an ally nearby gets really low on health the user yells at them to keep fighting.", null),
                            Pair.of("They gain a burst of absorption, Strength II and Resistance II, and shake off Negative and Unconscious.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RALLY_THRESHOLD, HEALTH_THRESHOLD * 100f).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ABSORPTION, ABSORPTION).withBuff(true).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RALLY_DURATION, 10f).build().getStatDescription(0),
                            (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RALLY_COOLDOWN, 90f).build().getStatDescription(0)
                    )
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kobu/never_surrender.png"))
                    .build("awakenawakennomi")
    );

    /**
     * Maps an ally's UUID to the level time of its last rally; while an entry exists, that ally is
     * still on cooldown.
     */
    private final Map<UUID, Long> lastRally = new HashMap<>();

    public NeverSurrenderAbility(AbilityCore<NeverSurrenderAbility> core) {
        super(core);

        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        // Client-side ticks are skipped, so rallies and cooldown entries exist only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Scans only when f_19797_ is a multiple of SCAN_INTERVAL, which cuts area queries to one
        // tick in five.
        if (entity.f_19797_ % SCAN_INTERVAL != 0) return;
        // A silenced user rallies no one.
        if (AkumaStates.silenced(entity)) return;

        long now = level.m_46467_();
        // Expires cooldowns before the scan: an ally rallied at time 1000 is removed, and can be
        // rallied again, at the first scan where now is 2800 or later.
        lastRally.values().removeIf(time -> (now - time) >= RALLY_COOLDOWN);

        List<LivingEntity> side = new ArrayList<>(TargetHelper.getEntitiesInArea(level, entity, RANGE, FRIENDS, LivingEntity.class));
        // Copied into a mutable list so the user can be added when the area query leaves it out;
        // the contains check stops the user being rallied twice in one scan.
        if (!side.contains(entity)) side.add(entity);

        for (LivingEntity ally : side) {
            if (!ally.m_6084_()) continue;
            // Trigger test: with 20 max health, 6 or less qualifies (20 × 0.3 = 6), while 6.5 does
            // not.
            if (ally.m_21223_() > ally.m_21233_() * HEALTH_THRESHOLD) continue;
            // Silenced allies are skipped without starting a cooldown, so they are checked again
            // at the next scan.
            if (AkumaStates.silenced(ally)) continue;
            if (lastRally.containsKey(ally.m_20148_())) continue;

            rally(level, entity, ally);
            // Stamped after the rally, so this ally waits RALLY_COOLDOWN ticks before its next
            // one.
            lastRally.put(ally.m_20148_(), now);
        }
    }

    private void rally(ServerLevel level, LivingEntity user, LivingEntity ally) {
        // All three effects last BOOST_TICKS; the last two use amplifier 1, which is level II.
        ally.m_7292_(new MobEffectInstance(MobEffects.f_19617_, BOOST_TICKS, ABSORPTION_AMPLIFIER, false, true, true));
        ally.m_7292_(new MobEffectInstance(MobEffects.f_19600_, BOOST_TICKS, 1, false, true, true));
        ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, BOOST_TICKS, 1, false, true, true));

        ally.m_21195_(ModEffects.NEGATIVE.get());
        ally.m_21195_(ModEffects.UNCONSCIOUS.get());

        // The particles use the user as their source but appear at the ally's position, where the
        // sound also plays.
        WyHelper.spawnParticleEffect(ModParticleEffects.SHOUREI.get(), user, ally.m_20185_(), ally.m_20186_(), ally.m_20189_());
        level.m_5594_(null, ally.m_20183_(), AwakenSounds.NEVER_SURRENDER.get(), SoundSource.PLAYERS, 1.5f, 1.0f);
    }
}
