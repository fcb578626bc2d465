/*
 * Passive that makes the user take less damage from each kind of damage they keep taking. onHurt
 * sorts every counted hit into a string key through kindOf, then works out the reduction from the
 * hits already stored under that key, and only after that records the new hit and its time in a
 * map held by this ability instance. A key that goes longer than MEMORY_TICKS without a hit starts
 * again from zero, and the whole map is emptied when the disable component starts.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class AdaptiveMindAbility extends PassiveAbility {

    // Reduction per hit of a given kind.
    public static final float RESIST_PER_HIT = 0.1F;
    // Max reduction per kind of damage.
    public static final float MAX_RESIST = 0.6F;
    // A kind forgotten after this long with no hits (in ticks, 3 minutes).
    public static final int MEMORY_TICKS = 20 * 60 * 3;

    /**
     * The two advanced stat lines show the constants as percentages: 0.1 becomes +10 per hit and
     * 0.6 becomes a cap of 60.
     */
    public static final RegistryObject<AbilityCore<AdaptiveMindAbility>> INSTANCE = AwakenRegistry.registerAbility("adaptive_mind", "Adaptive Mind", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("Each kind of damage the user takes makes them tougher against that same kind", null),
                ImmutablePair.of("A kind of damage that stops coming is forgotten after a while.", null));
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, AdaptiveMindAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RESIST_PER_HIT, RESIST_PER_HIT * 100, RESIST_PER_HIT * 100).withSign("+").withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_MAX_RESIST, MAX_RESIST * 100, MAX_RESIST * 100).withBuff(true).build().getStatDescription())
                .setUnlockCheck(HitoHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/adaptive_mind.png"))
                .build("awakenawakennomi");
    });

    // What the user remembers about one kind of damage
    private record Adaptation(int hits, long lastHit) {
    }

    /**
     * The value onHurt returns is the reduced damage for the hit.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnHurtEvent(this::onHurt);

    /**
     * Keyed by the prefixed strings from kindOf, one entry per kind of damage. Stale entries are
     * never removed; they are only overwritten by the next hit of that kind.
     */
    private final Map<String, Adaptation> adaptations = new HashMap<>();

    public AdaptiveMindAbility(AbilityCore<AdaptiveMindAbility> core) {
        super(core);
        this.addComponents(this.damageTakenComponent);

        // Forgetting everything on disable
        this.disableComponent.addStartEvent((entity, ability) -> this.adaptations.clear());
    }

    /**
     * The three guards run before the map is touched. So zero damage, tagged sources and a failed
     * canUse pass through unchanged and neither add to nor refresh the memory.
     */
    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        if (entity.m_9236_().m_5776_() || damage <= 0)
            return damage;
        if (source.m_269533_(DamageTypeTags.f_268738_))
            return damage;
        if (this.canUse(entity).isFail())
            return damage;

        long now = entity.m_9236_().m_46467_();
        String kind = kindOf(source);

        // Past the memory window forgets all it knows about this kind before counting this hit.
        Adaptation known = this.adaptations.get(kind);
        // The window is measured from the most recent hit of this kind, because every counted hit
        // stores a new time. A gap of exactly 3600 ticks is still remembered.
        if (known != null && now - known.lastHit() > MEMORY_TICKS)
            known = null;
        int hits = known == null ? 0 : known.hits();

        // The resistance comes from earlier hits only, so the first hit of a kind takes full
        // damage. For example, 20 damage as the fourth hit has hits = 3, a resist of 0.3, and
        // returns 14. From the seventh hit on, the cap of 0.6 applies.
        float resist = Math.min(MAX_RESIST, hits * RESIST_PER_HIT);

        // A little chime as it learns this kind. Stops chiming once it knows it fully.
        int maxHits = Math.round(MAX_RESIST / RESIST_PER_HIT);
        // The pitch climbs 0.05 per known hit, from 0.9 on the first hit to 1.15 on the sixth.
        // Once six hits are stored, no sound plays.
        if (hits < maxHits) {
            entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.ADAPTIVE_MIND.get(),
                    SoundSource.PLAYERS, 0.6F, 0.9F + hits * 0.05F);
        }

        // Capping the stored count at 6 stops it from growing without bound.
        this.adaptations.put(kind, new Adaptation(Math.min(maxHits, hits + 1), now));
        return damage * (1.0F - resist);
    }

    // Finds what kind of damage this is: element first, then attack type, else the vanilla message id.
    private static String kindOf(DamageSource source) {
        // An element beats an attack type. A hit that carries both a non-NONE element and SLASH is
        // keyed by its element, so it shares its count with other hits of that element rather than
        // with plain slashes.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        for (Map.Entry<IDamageSourceHandler.NuDamageValue, Float> entry : handler.getDamageValues()) {
            IDamageSourceHandler.NuDamageValue value = entry.getKey();
            if (value.element() != null && value.element() != SourceElement.NONE) {
                return "element:" + value.element().name();
            }
        }
        // Only source types accepted by isAttackKind make a key here. Any other type falls through
        // to the vanilla fallback.
        for (Map.Entry<IDamageSourceHandler.NuDamageValue, Float> entry : handler.getDamageValues()) {
            for (SourceType type : entry.getKey().sourceTypes()) {
                if (isAttackKind(type)) {
                    return "type:" + type.name();
                }
            }
        }
        // The "element:", "type:" and "vanilla:" prefixes keep the three kinds of key apart even
        // if two names happen to match.
        return "vanilla:" + source.m_19385_();
    }
    private static boolean isAttackKind(SourceType type) {
        return switch (type) {
            case SLASH, BLUNT, FIST, PHYSICAL, PROJECTILE, BULLET, INDIRECT, TECHNOLOGY -> true;
            default -> false;
        };
    }
}
