/*
 * Gives a passive ability a once-per-cooldown rescue. When tryHoldOn runs on the server, it sets
 * the holder's health to a share of m_21233_, grants a short invulnerability and a longer
 * soul-unbound effect, and plays sound and particles. readyAt is the only state. It gates
 * tryHoldOn by world time, and it is written to and read from NBT so the cooldown survives a save
 * and reload.
 */
package com.garrezo.awakenawakennomi.abilities.yomiyominomi;

import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class UndyingSoulAbility extends PassiveAbility {

    /**
     * Example: with m_21233_ of 20, the holder is set to 8 health.
     */
    private static final float HEALTH_SHARE = 0.4f;
    private static final int INVULNERABLE_TICKS = 3 * 20;
    private static final int UNBOUND_TICKS = 10 * 20;
    /**
     * 5 * 60 * 20 = 6000 ticks, compared against world time rather than counted down.
     */
    private static final int COOLDOWN_TICKS = 5 * 60 * 20;

    public static final RegistryObject<AbilityCore<UndyingSoulAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "undying_soul", "Undying Soul",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UndyingSoulAbility::new)
                    .setUnlockCheck(YomiHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("When a hit would kill the user their soul keeps the skeleton together, "
                                    + "they get back up with some health and can't be hurt for a moment.", null),
                            Pair.of("For a while after that every hit they land freezes the target.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN_TICKS))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yomi/undying_soul.png"))
                    .build("awakenawakennomi")
    );

    /** World time at which the soul can refuse death again. */
    private long readyAt = 0L;

    public UndyingSoulAbility(AbilityCore<UndyingSoulAbility> core) {
        super(core);
    }

    /**
     * Returns true only when the rescue happened. It returns false on the client or while the
     * cooldown runs, and in those cases nothing changes.
     */
    public boolean tryHoldOn(LivingEntity holder) {
        if (!(holder.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }

        long now = serverLevel.m_46467_();
        // Example: a rescue at time 1000 sets readyAt to 7000; a call at 6999 fails and one at
        // 7000 succeeds. The initial 0 lets the first call through.
        if (now < readyAt) {
            return false;
        }
        // readyAt moves before any effect is applied, so a second call in the same tick fails.
        readyAt = now + COOLDOWN_TICKS;

        holder.m_21153_(holder.m_21233_() * HEALTH_SHARE);
        // INVULNERABLE lasts 60 ticks and SOUL_UNBOUND 200 ticks, both at level 0.
        holder.m_7292_(new MobEffectInstance(AkumaEffects.INVULNERABLE.get(), INVULNERABLE_TICKS, 0, false, false, true));
        holder.m_7292_(new MobEffectInstance(AwakenEffects.SOUL_UNBOUND.get(), UNBOUND_TICKS, 0, false, true, true));

        serverLevel.m_5594_(null, holder.m_20183_(), AwakenSounds.UNDYING_SOUL.get(), SoundSource.PLAYERS, 2.0f, 1.0f);
        serverLevel.m_8767_(ParticleTypes.f_123746_, holder.m_20185_(), holder.m_20186_() + 1, holder.m_20189_(),
                40, 0.5, 0.9, 0.5, 0.05);
        serverLevel.m_8767_(ParticleTypes.f_175821_, holder.m_20185_(), holder.m_20186_() + 1, holder.m_20189_(),
                30, 0.8, 0.9, 0.8, 0.05);
        return true;
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        // The key must match the one read back in loadAdditional.
        nbt.m_128356_("readyAt", readyAt);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        readyAt = nbt.m_128454_("readyAt");
    }

}
