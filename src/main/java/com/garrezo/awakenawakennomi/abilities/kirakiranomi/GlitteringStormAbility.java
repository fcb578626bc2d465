/*
 * Registers Glittering Storm and drives a single GlitteringTornadoEntity for as long as the
 * ability is held. Using it starts a continuity of HOLD_TIME ticks. The start callback clears the
 * stored tornado, the first tick spawns one at the grounded aim point, and each later tick re-aims
 * it while it is alive. When the tornado is gone the continuity is stopped. The end callback then
 * discards a tornado that is still alive and starts the cooldown. The proj field is the state
 * these callbacks share.
 */
package com.garrezo.awakenawakennomi.abilities.kirakiranomi;

import com.garrezo.awakenawakennomi.entities.abilities.kira.GlitteringTornadoEntity;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Glittering Storm (Kira Kira no Mi). A steerable tornado of diamond shards
 * that follows the point the user aims at.
 *
 * <p>The tornado is spawned once at the grounded aim point and, while the ability is
 * held, its target is moved above the current aim point. Ending the ability removes
 * the tornado and starts a long cooldown.
 */
public class GlitteringStormAbility extends Ability {
    /**
     * 20 * 60 = 1200 ticks, used both for the tooltip and for the cooldown started at every
     * continuity end.
     */
    private static final int COOLDOWN = 20 * 60;
    /**
     * Length of the hold in ticks, passed to startContinuity and shown in the tooltip.
     */
    private static final int HOLD_TIME = 150;

    /** Range the player can aim the swirl. */
    private static final double AIM_RANGE = 100D;

    public static final RegistryObject<AbilityCore<GlitteringStormAbility>> INSTANCE = AwakenRegistry.registerAbility("glittering_storm", "Glittering Storm",
            (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Creates a tornado of diamond shards the user can steer, wrecking everything in its path and hurting enemies caught in it every 0.75 seconds.", null));
                // The damage stat line shows a fixed 15 to 15; it is not read from the tornado.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GlitteringStormAbility::new)
                        .setUnlockCheck(KiraHelper::canUnlock)
                        .addDescriptionLine(description)

                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD_TIME),
                                (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, 15, 15).build().getStatDescription()
                        )
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kira/glittering_storm.png"))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuityComponent;

    /**
     * Tornado of the current hold. It stays null from the start of a hold until that hold's first
     * tick spawns one.
     */
    private GlitteringTornadoEntity proj = null;

    public GlitteringStormAbility(AbilityCore<GlitteringStormAbility> core) {
        super(core);
        this.continuityComponent = new ContinuousComponent(this)
                .addStartEvent(this::startContinuityEvent)
                .addTickEvent(this::duringContinuityEvent)
                .addEndEvent(this::endContinuityEvent);

        this.addComponents(continuityComponent);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        continuityComponent.startContinuity(entity, HOLD_TIME);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // Cleared so the first tick spawns a fresh tornado instead of steering one left over from
        // an earlier hold.
        proj = null;
    }

    private void duringContinuityEvent(LivingEntity entity, IAbility ability) {
        HitResult mop = WyHelper.rayTraceBlocksAndEntities(entity, AIM_RANGE);
        Vec3 aim = groundedAim(entity, mop);

        if (proj == null) {
            // Spawned once per hold at the grounded aim point, with max life 300, size 30 and
            // speed -2.
            proj = new GlitteringTornadoEntity(entity.m_9236_(), entity);
            proj.setMaxLife(300);
            proj.setSize(30f);
            proj.setSpeed(-2f);
            proj.m_6034_(aim.f_82479_, aim.f_82480_, aim.f_82481_);
            entity.m_9236_().m_7967_(proj);
        }

        if (proj.m_6084_()) {
            // The target is updated only while the tornado is closer than AIM_RANGE to the aim
            // point; farther away it keeps its last target.
            if (Math.sqrt(proj.m_20238_(aim)) < AIM_RANGE) {
                // steer towards a point 10 blocks above the aim location
                proj.setVector(aim.m_82520_(0, 10, 0));
            }
        } else {
            // A dead tornado ends the hold early, which runs endContinuityEvent and so starts the
            // cooldown.
            continuityComponent.stopContinuity(entity);
        }
    }

    /** The look hit, but a miss is snapped to the ground height under it so the
     *  swirl's base plants on the floor instead of hovering in the air. */
    private static Vec3 groundedAim(LivingEntity entity, HitResult mop) {
        Vec3 hit = mop.m_82450_();
        // Example: a miss ending at (12.7, 80, -3.2) reads the heightmap of column (12, -4), since
        // floor rounds negatives down, and returns (12.7, groundY, -3.2).
        if (mop.m_6662_() != HitResult.Type.MISS) {
            return hit;
        }
        int groundY = entity.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (int) Math.floor(hit.f_82479_), (int) Math.floor(hit.f_82481_));
        return new Vec3(hit.f_82479_, groundY, hit.f_82481_);
    }

    private void endContinuityEvent(LivingEntity entity, IAbility ability) {
        // The null check covers a hold that ends before any tick ran. The cooldown below starts
        // either way.
        if (proj != null && proj.m_6084_()) {
            proj.m_146870_();
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
