package com.garrezo.awakenawakennomi.abilities.mogumogunomi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared unlock check, form gate and digging for the Mogu (Mole Mole) Awakening.
 */
public class AwakenMoguHelper {

    private static final BlockProtectionRule DIG_RULE = DefaultProtectionRules.CORE_FOLIAGE_ORE;
    private static final int MAX_BREAK_EFFECTS_PER_TICK = 4;

    private AwakenMoguHelper() {
    }

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MOGU_MOGU_NO_MI);
    }

    /** Allows use only while the Awakened Mogu (Heavy Point) form is active. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_MOGU);

    /** Puts (or keeps) the Ground Dig effect on the digger, so the earth around it doesn't suffocate it. */
    public static void keepDigging(LivingEntity entity, int ticks) {
        MobEffectInstance current = entity.m_21124_(AwakenEffects.GROUND_DIG.get());
        if (current == null || current.m_19557_() < ticks / 2)
            entity.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_DIG.get(), ticks, 0, false, false, true));
    }

    /**
     * Digs out every block inside {@code box} that is not harder than {@code maxHardness} (bedrock and
     * unbreakable blocks never go). Returns how many blocks were dug.
     */
    public static int dig(ServerLevel level, LivingEntity entity, AABB box, float maxHardness) {
        int dug = 0;
        for (BlockPos pos : BlockPos.m_121976_(
                Mth.m_14107_(box.f_82288_), Mth.m_14107_(box.f_82289_), Mth.m_14107_(box.f_82290_),
                Mth.m_14107_(box.f_82291_ - 0.001), Mth.m_14107_(box.f_82292_ - 0.001), Mth.m_14107_(box.f_82293_ - 0.001))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_())
                continue;
            float hardness = state.m_60800_(level, pos);
            if (hardness < 0 || hardness > maxHardness)
                continue;
            BlockPos at = pos.m_7949_();
            if (!NuWorld.setBlockState(entity, at, Blocks.f_50016_.m_49966_(), 3, DIG_RULE))
                continue;
            if (dug++ < MAX_BREAK_EFFECTS_PER_TICK)
                level.m_46796_(2001, at, Block.m_49956_(state));
        }
        return dug;
    }

    /**
     * Brings an entity that is below the ground surface (in its tunnel, or buried) up onto the surface above it.
     * Returns false when it was already on or above the surface.
     */
    public static boolean surface(LivingEntity entity) {
        int top = entity.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(entity.m_20185_()), Mth.m_14107_(entity.m_20189_()));
        if (entity.m_20186_() >= top - 0.01D)
            return false;
        entity.m_6021_(entity.m_20185_(), top, entity.m_20189_());
        entity.f_19789_ = 0.0F;
        return true;
    }
}
