/*
 * Charged zone ability that covers the ground around the user in STRING_WEAVE thread blocks and
 * hurts enemies inside the covered area. The constructor fills the tuning fields and the sound set
 * of SpreadingBlockAbility, and the other methods supply the block to place, a filter on which
 * blocks may be replaced, particles and the effects given to each entity. While the zone spreads,
 * onSpreadTick scatters dust every tenth tick, and applyEffectToLivingEntityInZone gives enemies
 * sticky, bleeding that grows with spreadTicks, and a bind now and then. Sticky and bind are
 * removed when an entity leaves and are listed for clearing at the end, while bleeding is left to
 * run out.
 */
package com.garrezo.awakenawakennomi.abilities.itoitonomi;

import com.garrezo.awakenawakennomi.api.abilities.SpreadingBlockAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/*
 * Ever White — charged area ability that spreads razor-thread blocks around the user.
 * Enemies inside the zone are slowed, cut with growing bleeding and periodically bound.
 */
public class EverWhiteAbility extends SpreadingBlockAbility {
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "ever_white",
            (Pair) ImmutablePair.of("Covers the area in razor threads that cut and slow anyone walking on them, the user walks through freely", (Object) null));
    /**
     * Serves both as the base class's maxRadius and as the area-of-effect figure in the tooltip,
     * so the two always match.
     */
    private static final int MAX_RADIUS = 90;
    private static final int CHARGE = 120;
    private static final float MIN_CHARGE = 30.0F;
    /**
     * COOLDOWN goes to maxCooldown and to the tooltip, while MIN_COOLDOWN only goes to
     * minCooldown, so the tooltip shows the upper bound of 2400 ticks.
     */
    private static final float COOLDOWN = 2400.0F;
    private static final float MIN_COOLDOWN = 800.0F;
    private static final float ZONE_TIME = 2400.0F;
    /**
     * Lower and upper bound in ticks passed to InoHelper.calculateEffectDuration along with
     * DORIKI_THRESHOLD; 60 to 200 ticks is 3 to 10 seconds at 20 ticks per second.
     */
    private static final int MIN_EFFECT_DURATION = 60;
    private static final int MAX_EFFECT_DURATION = 200;
    private static final int DORIKI_THRESHOLD = 10000;
    /** Bind is reapplied once in every cycle of this many ticks. */
    private static final int ENTANGLE_INTERVAL = 100;
    /** Bleeding climbs one amplifier step for every this many ticks of zone time. */
    private static final int BLEED_RAMP_TICKS = 200;
    /**
     * Caps the bleeding amplifier; with a 200-tick ramp the cap is reached at spreadTicks 400 and
     * holds from then on.
     */
    private static final int MAX_BLEED_AMPLIFIER = 2;
    /**
     * Near-white dust at size 1.2, shared by the spread haze and the burst at the end of the
     * charge.
     */
    private static final DustParticleOptions THREAD_DUST = new DustParticleOptions(new Vector3f(0.98f, 0.98f, 0.96f), 1.2f);
    public static final RegistryObject<AbilityCore<EverWhiteAbility>> INSTANCE = AwakenRegistry.registerAbility("ever_white", "Ever White",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, EverWhiteAbility::new).setUnlockCheck(ItoHelper::canUnlock).addDescriptionLine(DESCRIPTION).setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ito/ever_white.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
                            RangeComponent.getTooltip(MAX_RADIUS, RangeComponent.RangeType.AOE))
                    .build("awakenawakennomi"));

    public EverWhiteAbility(AbilityCore<EverWhiteAbility> core) {
        super(core);
        // The four sounds and the pitch and jitter arrays line up by position (create, charge,
        // expand, end), so only the charge sound gets random pitch jitter.
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.EVER_WHITE_CREATE, AwakenSounds.EVER_WHITE_CHARGE,
                        AwakenSounds.EVER_WHITE_EXPAND, AwakenSounds.EVER_WHITE_END)
                .pitches(1.0f, 0.9f, 1.0f, 0.9f)
                .jitters(0.0f, 0.2f, 0.0f, 0.0f)
                .intervalClip(2.48f));

        this.maxRadius = MAX_RADIUS;
        this.chargeTime = CHARGE;
        this.minChargeTime = MIN_CHARGE;
        this.minCooldown = MIN_COOLDOWN;
        this.maxCooldown = COOLDOWN;
        this.zoneTime = ZONE_TIME;
        this.blocksPerTick = 100;
        this.surfaceScanUp = 8;
        this.surfaceScanDown = 32;
        // The interval set here is read back by applyEffectToLivingEntityInZone as the width of
        // the bind window, so changing it also changes how often bind is applied.
        this.setEffectsTickInterval(20);
    }

    protected BlockState getSpreadBlock() {
        return AwakenBlocks.STRING_WEAVE.get().m_49966_();
    }

    @Override
    protected boolean canReplaceBlock(LivingEntity caster, BlockPos pos, BlockState current) {
        // Thread blocks that are already in place are not replaced again; every other block still
        // goes through the base class rules.
        if (ItoHelper.isThreadBlock(current))
            return false; // already covered in threads
        return super.canReplaceBlock(caster, pos, current);
    }

    /**
     * Fires the 80-particle burst at the radius reached when the charge ends.
     */
    protected void onChargeEndTransition(LivingEntity user) {
        this.spawnTensionParticles(user);
    }

    protected void onSpreadTick(LivingEntity user, int spreadTicks) {
        // The haze is sent on every tenth spread tick only, so spreadTicks 0, 10, 20 and so on.
        if (spreadTicks % 10 != 0)
            return;
        // Particles are only sent through a ServerLevel; on any other level the method does
        // nothing.
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;
        // thin pale haze scattered across the covered area
        float radius = this.getCurrentRadius();
        for (int i = 0; i < 12; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            // The square root of the random fraction spreads points evenly over the area of the
            // disc; a plain fraction would bunch them near the user.
            double dist = Math.sqrt(level.f_46441_.m_188500_()) * radius;
            double x = user.m_20185_() + Math.cos(angle) * dist;
            double z = user.m_20189_() + Math.sin(angle) * dist;
            level.m_8767_(THREAD_DUST, x, user.m_20186_() + 0.4, z, 1, 0.1, 0.35, 0.1, 0.0);
        }
    }

    protected void applyEffectToLivingEntityInZone(LivingEntity caster, LivingEntity entity, int spreadTicks) {
        // Only entities that AkumaTargeting counts as enemies of the caster get any effect; every
        // other entity returns here.
        if (!AkumaTargeting.isEnemy(caster, entity))
            return;
        // bleeding grows stronger the longer the zone has been active
        int duration = InoHelper.calculateEffectDuration(caster, entity, MIN_EFFECT_DURATION, MAX_EFFECT_DURATION, DORIKI_THRESHOLD);
        // Integer division moves the amplifier up one step every 200 ticks: spreadTicks 150 gives
        // 0, 250 gives 1, and 450 gives 2, which is also the cap for 900, since 900/200 = 4 is
        // clamped to 2.
        int bleedAmp = Math.min(MAX_BLEED_AMPLIFIER, spreadTicks / BLEED_RAMP_TICKS);
        // Sticky has a fixed amplifier of 1 and the same duration as bleeding, which is scaled
        // between 60 and 200 ticks.
        this.applyOrRefresh(entity, ModEffects.STICKY.get(), duration, 1, false, false);
        this.applyOrRefresh(entity, ModEffects.BLEEDING.get(), duration, bleedAmp, false, false);
        // bind once per entangle cycle
        if (spreadTicks % ENTANGLE_INTERVAL < this.getEffectsTickInterval())
            this.applyOrRefresh(entity, ModEffects.BIND.get(), 40, 0, false, false);
    }

    /**
     * Only sticky and bind are removed when an entity leaves, so bleeding keeps going until its
     * own duration ends.
     */
    protected void onEntityLeavesZone(LivingEntity caster, LivingEntity entity) {
        entity.m_21195_(ModEffects.STICKY.get());
        entity.m_21195_(ModEffects.BIND.get());
    }

    protected List<MobEffect> getEffectsToClearOnEnd() {
        // A new list is built on every call, and like onEntityLeavesZone it leaves bleeding out.
        List<MobEffect> effects = new ArrayList<>();
        effects.add(ModEffects.STICKY.get());
        effects.add(ModEffects.BIND.get());
        return effects;
    }

    private void spawnTensionParticles(LivingEntity user) {
        if (!(user.m_9236_() instanceof ServerLevel level))
            return;
        float radius = this.getCurrentRadius();
        // Burst of thread dust across the covered area.
        for (int i = 0; i < 80; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double dist = Math.sqrt(level.f_46441_.m_188500_()) * radius;
            double x = user.m_20185_() + Math.cos(angle) * dist;
            double z = user.m_20189_() + Math.sin(angle) * dist;
            level.m_8767_(THREAD_DUST, x, user.m_20186_() + 0.6, z, 1, 0.05, 0.5, 0.05, 0.02);
        }
    }
}
