package com.garrezo.awakenawakennomi.abilities.pikapikanomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.abilities.goro.ElThorAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Helpers shared by the Pika awakened abilities: light level, Lightfall zone check, reflected beam
 * tracing, target gathering and beam visuals.
 */
public class PikaHelper
{
    // Longueur maximale d'un troncon de faisceau (un LightningDischargeEntity par troncon).
    private static final double MAX_BEAM_CHUNK = 24d;

    private PikaHelper()
    {
    }

    public static boolean canUnlock(LivingEntity entity)
    {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.PIKA_PIKA_NO_MI);
    }

    /**
     * Luminosite (0..1) a la hauteur des yeux de la cible. Vaut 1 si la cible se trouve
     * dans le Lightfall actif du tireur.
     */
    public static float getLightRatio(LivingEntity shooter, Entity target)
    {
        // Inside the shooter's own active Lightfall zone the ratio is forced to full, whatever the
        // block light.
        if (isInOwnDaylight(shooter, target))
            return 1f;
        Level world = target.m_9236_();
        // The level reading is divided by 15 and clamped to 0..1. A reading of 6 gives 0.4, and
        // anything above 15 still gives 1.
        return Mth.m_14036_(world.m_46803_(BlockPos.m_274446_(target.m_146892_())) / 15f, 0f, 1f);
    }

    /**
     * Vrai si {@code target} se tient dans la zone Lightfall active de {@code shooter}.
     */
    public static boolean isInOwnDaylight(LivingEntity shooter, Entity target)
    {
        // A missing shooter, target or ability data counts as outside the zone.
        if (shooter == null || target == null)
            return false;

        IAbilityData props = AbilityCapability.get(shooter).orElse(null);
        if (props == null)
            return false;

        LightfallDomainAbility domain = (LightfallDomainAbility) props.getEquippedAbility(LightfallDomainAbility.INSTANCE.get());
        // The domain must be equipped and continuous, and the target must be inside its zone.
        return domain != null && domain.isContinuous() && domain.isEntityInZone(target);
    }

    /** Un trajet de faisceau : un segment entre deux points du monde. */
    public record Segment(Vec3 start, Vec3 end)
    {
    }

    /**
     * Trace le trajet du faisceau depuis le regard du tireur, avec reflexion sur les blocs solides.
     * S'arrete quand aucun bloc n'est touche, quand la longueur restante est epuisee ou apres
     * {@code maxBounces} rebonds.
     */
    public static List<Segment> traceReflected(LivingEntity shooter, double maxTotalLength, int maxBounces)
    {
        List<Segment> segments = new ArrayList<>();
        Level level = shooter.m_9236_();
        Vec3 origin = shooter.m_146892_();
        Vec3 dir = shooter.m_20154_().m_82541_();
        double remaining = maxTotalLength;

        // At most maxBounces + 1 segments are produced. The loop also stops once 0.5 blocks or
        // less of length remain, so tiny tails are dropped.
        for (int bounce = 0; bounce <= maxBounces && remaining > 0.5; bounce++)
        {
            // On cherche la premiere collision sur la longueur restante.
            Vec3 farEnd = origin.m_82549_(dir.m_82490_(remaining));
            BlockHitResult hit = level.m_45547_(new ClipContext(origin, farEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, shooter));

            // With no block in the way, the last segment runs the full remaining length and
            // tracing ends.
            if (hit.m_6662_() != HitResult.Type.BLOCK)
            {
                segments.add(new Segment(origin, farEnd));
                break;
            }

            Vec3 impact = hit.m_82450_();
            segments.add(new Segment(origin, impact));
            // Only the distance to the impact is charged; the 0.05 restart offset is not.
            remaining -= origin.m_82554_(impact);

            // Reflexion mathematique sur la normale de la face impactee.
            Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
            // This is d - 2(d·n)n. Travelling (1, 0, 0) into a face with normal (-1, 0, 0) gives a
            // dot product of -1 and leaves as (-1, 0, 0).
            dir = dir.m_82546_(normal.m_82490_(2d * dir.m_82526_(normal))).m_82541_();
            // Depart leger hors de la face pour eviter de re-collisionner immediatement la meme.
            origin = impact.m_82549_(dir.m_82490_(0.05d));
        }

        return segments;
    }

    /** Reunit, sans doublons, les entites vivantes ennemies touchees par l'un des segments. */
    public static List<LivingEntity> collectTargets(LivingEntity shooter, List<Segment> segments, double radius)
    {
        // LinkedHashSet drops entities crossed by several segments and keeps first-hit order.
        Set<LivingEntity> hit = new LinkedHashSet<>();
        for (Segment seg : segments)
        {
            // The query box is padded one block beyond the radius. The exact test below then uses
            // the entity box grown by the radius alone.
            AABB box = new AABB(seg.start(), seg.end()).m_82400_(radius + 1d);
            for (Entity entity : shooter.m_9236_().m_6249_(shooter, box, ModEntityPredicates.getEnemyFactions(shooter)))
            {
                if (entity instanceof LivingEntity living && living.m_6084_() && !hit.contains(living)
                        && intersects(living.m_20191_().m_82400_(radius), seg))
                    hit.add(living);
            }
        }
        return new ArrayList<>(hit);
    }

    /** Vrai si la boite contient une extremite du segment ou si le segment la traverse. */
    private static boolean intersects(AABB box, Segment seg)
    {
        // Endpoints are tested separately, since a segment that starts or ends inside the box may
        // not report a clip hit.
        return box.m_82390_(seg.start()) || box.m_82390_(seg.end())
                || box.m_82371_(seg.start(), seg.end()).isPresent();
    }

    /**
     * Remplit {@code seg} de LightningDischargeEntity : plusieurs troncons successifs,
     * chacun avec sa propre orientation.
     */
    public static void spawnBeam(LivingEntity shooter, Segment seg)
    {
        if (shooter.m_9236_().m_5776_())
            return;

        Vec3 diff = seg.end().m_82546_(seg.start());
        double totalLength = diff.m_82553_();
        // Segments shorter than 0.05 blocks spawn nothing.
        if (totalLength < 0.05)
            return;

        // Each chunk is at most MAX_BEAM_CHUNK long. A 50 block segment gives ceil(50 / 24) = 3
        // chunks of about 16.7 blocks each.
        int chunks = (int) Math.ceil(totalLength / MAX_BEAM_CHUNK);
        Vec3 step = diff.m_82490_(1d / chunks);
        for (int i = 0; i < chunks; i++)
        {
            Vec3 from = seg.start().m_82549_(step.m_82490_(i));
            spawnBeamChunk(shooter, from, step);
        }
    }

    /** Un troncon = un LightningDischargeEntity oriente selon {@code segDir}. */
    private static void spawnBeamChunk(LivingEntity owner, Vec3 from, Vec3 segDir)
    {
        // Angles come from the chunk vector in radians times 180/pi. The 90 degree shift gives a
        // chunk along +Z a yaw of 0, and the pitch is negated so an upward chunk gets a negative
        // pitch.
        double horizontalXZ = Math.sqrt(segDir.f_82479_ * segDir.f_82479_ + segDir.f_82481_ * segDir.f_82481_);
        float yaw = (float) (Mth.m_14136_(segDir.f_82481_, segDir.f_82479_) * 57.29577951308232) - 90f;
        float pitch = (float) -(Mth.m_14136_(segDir.f_82480_, horizontalXZ) * 57.29577951308232);

        LightningDischargeEntity seg = new LightningDischargeEntity(owner,
                from.f_82479_, from.f_82480_, from.f_82481_, yaw, pitch);
        seg.setAliveTicks(6);
        // Each discharge is as long as its chunk, so consecutive chunks meet end to end.
        seg.setLightningLength((float) segDir.m_82553_());
        seg.setSize(0.35f);
        seg.setColor(Color.WHITE);
        seg.setOutlineColor(ElThorAbility.YELLOW_THUNDER);
        seg.setDetails(24);
        seg.setDensity(48);
        seg.setSkipSegments(1);
        owner.m_9236_().m_7967_(seg);
    }
}
