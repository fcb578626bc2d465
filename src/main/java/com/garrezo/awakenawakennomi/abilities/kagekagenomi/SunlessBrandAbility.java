/*
 * Passive that, every BURN_INTERVAL ticks, sets fire to and damages each shadowless enemy of the
 * user within BURN_RADIUS that the sun would not already burn. Separately, it keeps a map from
 * branded victim UUIDs to wall-clock steal times. tryBrand fills the map, each burn pass prunes
 * it, and saveAdditional and loadAdditional persist it while dropping entries older than
 * BRAND_DURATION_MS.
 */
package com.garrezo.awakenawakennomi.abilities.kagekagenomi;

import com.garrezo.akumalib.init.AkumaI18n;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Passive: every enemy around the user that has no shadow burns as if in sunlight, even
 * where the sun would not reach it.
 */
public class SunlessBrandAbility extends PassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "sunless_brand",
            Pair.of("Enemies near the user with no shadow burn even without sunlight or open sky.", null),
            Pair.of("Works no matter who took the shadow, it stops once they get far enough away", null)
    );
    /**
     * This is 600000 ms of real time measured with System.currentTimeMillis, so expiry keeps
     * counting while the ability isn't loaded.
     */
    private static final long BRAND_DURATION_MS = 10 * 60 * 1000L;
    private static final double BURN_RADIUS = 16D;
    private static final float BURN_DAMAGE = 5F;
    /**
     * BURN_INTERVAL is in ticks. A victim takes a pass of up to 5 damage plus 2 seconds of fire
     * every 10 ticks, which is twice a second at 20 ticks per second.
     */
    private static final int BURN_INTERVAL = 10;
    private static final int BURN_FIRE_SECONDS = 2;

    public static final RegistryObject<AbilityCore<SunlessBrandAbility>> INSTANCE = AwakenRegistry.registerAbility("sunless_brand", "Sunless Brand",
            (abl, core) -> new AbilityCore.Builder<>(abl, core, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SunlessBrandAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(KageAwakenHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kage/sunless_brand.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (stack, ability) -> new AbilityStat.Builder(AkumaI18n.ABILITY_DESCRIPTION_STAT_NAME_ZONE_RADIUS, (float) BURN_RADIUS).build().getStatDescription(0),
                            (stack, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, BURN_DAMAGE).build().getStatDescription(0)
                    )
                    .build("awakenawakennomi")
    );

    /** Victims whose shadow is currently stolen, keyed by UUID, valued by steal time. */
    private final Map<UUID, Long> brandedVictims = new HashMap<>();

    public SunlessBrandAbility(AbilityCore<SunlessBrandAbility> core) {
        super(core);
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    /**
     * Records that {@code victimId}'s shadow is stolen. Only the first theft within the
     * 10-minute window counts — re-stealing while still branded neither extends nor resets it.
     *
     * @return whether this call newly imposed the brand (false means a brand was already active).
     */
    public boolean tryBrand(UUID victimId) {
        // Example: for a brand set at time T, a call at T plus 5 minutes returns false and keeps
        // T. A call at T plus 10 minutes or later stores the current time and returns true.
        Long existing = brandedVictims.get(victimId);
        if (existing != null && !hasExpired(existing))
            return false;
        brandedVictims.put(victimId, System.currentTimeMillis());
        return true;
    }

    private static boolean hasExpired(long stolenAt) {
        // Expiry is inclusive, so exactly BRAND_DURATION_MS after the steal already counts as
        // expired.
        return System.currentTimeMillis() - stolenAt >= BRAND_DURATION_MS;
    }

    private void onPassiveTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;

        // Only burn every BURN_INTERVAL ticks.
        if ((entity.f_19797_ % BURN_INTERVAL) != 0)
            return;

        // Pruning runs only on burn passes, so an expired entry can stay in the map up to 9 extra
        // ticks. tryBrand and saveAdditional therefore test expiry themselves.
        brandedVictims.values().removeIf(SunlessBrandAbility::hasExpired);

        // The area is the user's bounds grown by 16 on every side, so the reach is a box and not a
        // sphere.
        AABB box = entity.m_20191_().m_82400_(BURN_RADIUS);
        for (LivingEntity candidate : entity.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (candidate == entity)
                continue;

            // Only shadowless enemies of the user burn.
            if (KageAwakenHelper.hasShadow(candidate) || !AkumaTargeting.isEnemy(entity, candidate))
                continue;

            // A victim the sun would already burn is left to the sun, so it isn't hit by both.
            if (KageAwakenHelper.wouldBurnInSun(candidate))
                continue; // the sun already burns it

            candidate.m_20254_(BURN_FIRE_SECONDS);
            candidate.m_6469_(ModDamageSources.getInstance().sunIncineration(), BURN_DAMAGE);
        }
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        // Each unexpired entry is written as a compound with id and time, and the list is stored
        // under brandedVictims.
        ListTag branded = new ListTag();
        for (Map.Entry<UUID, Long> entry : brandedVictims.entrySet()) {
            if (hasExpired(entry.getValue()))
                continue;
            CompoundTag entryNbt = new CompoundTag();
            entryNbt.m_128362_("id", entry.getKey());
            entryNbt.m_128356_("time", entry.getValue());
            branded.add(entryNbt);
        }
        nbt.m_128365_("brandedVictims", branded);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        // Clearing first makes a load replace the map instead of merging into it. Entries that
        // expired while saved are skipped rather than restored.
        brandedVictims.clear();
        // 10 = compound tag type
        ListTag branded = nbt.m_128437_("brandedVictims", 10);
        for (int i = 0; i < branded.size(); i++) {
            CompoundTag entryNbt = branded.m_128728_(i);
            long time = entryNbt.m_128454_("time");
            if (!hasExpired(time))
                brandedVictims.put(entryNbt.m_128342_("id"), time);
        }
    }

}
