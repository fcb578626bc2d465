package com.garrezo.awakenawakennomi.client.gomu;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Plays the Drums of Liberation for every player in Gear Fifth: an intro clip once
 * when the form starts, then a looping clip that fades out when the form ends.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public final class GearFifthDrums {

    private static final float VOLUME = 0.5F;
    /** Distance in blocks at which the drums fall silent. */
    private static final double RANGE = 32.0;
    /** Ticks the intro clip plays before it stops. */
    private static final int INTRO_TICKS = 72;
    /** Age at which the loop begins to fade in. */
    private static final int LOOP_FROM = 60;
    /** Ticks a fade-in takes. */
    private static final int FADE_IN = 10;
    private static final float FADE_OUT_STEP = 0.1F;

    /** The looping sound of each player, by entity id. */
    private static final Map<Integer, Drums> LOOPS = new HashMap<>();
    /**
     * Counts only ticks with a loaded, unpaused world. Each sound records it as startedAt when
     * created.
     */
    private static int clock;
    /** Ticks after a loop started before a stopped one is restarted. */
    private static final int RETRY_TICKS = 40;

    private GearFifthDrums() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is used, so the clock advances once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.m_91104_()) {
            return;
        }
        clock++;
        // Every player in the world gets drums, the local player included.
        for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
            if (!GomuAwakenHelper.isInGearFifth(player)) {
                continue;
            }
            // An entry stays until its loop fades out and ends. Re-entering the form during a
            // fade-out keeps the old loop and plays no intro.
            Drums loop = LOOPS.get(player.m_19879_());
            if (loop == null) {
                // Form just started: play the intro once and start the loop, which
                // fades in after LOOP_FROM ticks.
                minecraft.m_91106_()
                        .m_120367_(new Drums(ModSounds.DRUMS_OF_LIBERATION_1.get(), player, false, 0));
                // Both clips start at age 0. The loop is silent until age 60 and at full level by
                // 70, while the intro ends after 72.
                start(minecraft, player, 0);
            } else if (clock - loop.startedAt >= RETRY_TICKS) {
                // The sound engine dropped the loop: restart it already past its fade-in.
                if (!minecraft.m_91106_().m_120403_(loop)) {
                    // Age 70 is LOOP_FROM + FADE_IN, so the restarted loop plays at full level
                    // from its first tick.
                    start(minecraft, player, 70);
                }
            }
        }
    }

    /**
     * Replaces any earlier entry for this player. The replaced instance is not stopped here.
     */
    private static void start(Minecraft minecraft, AbstractClientPlayer player, int age) {
        Drums loop = new Drums(ModSounds.DRUMS_OF_LIBERATION_2.get(), player, true, age);
        LOOPS.put(player.m_19879_(), loop);
        minecraft.m_91106_().m_120367_(loop);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Entity ids belong to a world, so old entries must not keep a player in the next world
        // from getting the intro.
        LOOPS.clear();
    }

    /** A drum clip that follows a player and fades with the form and the listener's distance. */
    private static final class Drums extends AbstractTickableSoundInstance {

        private final Entity source;
        private final boolean loop;
        private final int startedAt;
        private int age;
        private float level;

        Drums(SoundEvent sound, Entity source, boolean loop, int age) {
            super(sound, SoundSource.PLAYERS, SoundInstance.m_235150_());
            this.startedAt = clock;
            this.source = source;
            this.loop = loop;
            this.age = age;
            this.f_119578_ = loop;
            this.f_119579_ = 0;
            this.f_119573_ = 0.0F;
            this.f_119582_ = true;
            // NONE: falloff comes from the distance check in the tick.
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        @Override
        public void m_7788_() {
            this.age++;
            boolean held = this.source.m_6084_()
                    && !this.source.m_213877_()
                    && this.source instanceof AbstractClientPlayer player
                    && GomuAwakenHelper.isInGearFifth(player);
            if (!held) {
                // Player gone or out of Gear Fifth: fade out.
                this.level -= FADE_OUT_STEP;
                if (this.level <= 0.0F) {
                    end();
                    return;
                }
            } else if (this.loop) {
                // Level is 0 before age 60, 0.5 at age 65 and 1 from age 70.
                this.level = Mth.m_14036_((this.age - LOOP_FROM) / (float) FADE_IN, 0.0F, 1.0F);
            } else {
                // The intro ends after 72 ticks even while the form holds, and it never touches
                // LOOPS.
                if (this.age > INTRO_TICKS) {
                    end();
                    return;
                }
                this.level = Mth.m_14036_(this.age / (float) FADE_IN, 0.0F, 1.0F);
            }
            // Linear falloff to silence at RANGE blocks from the listener.
            Entity listener = Minecraft.m_91087_().m_91288_();
            // With no listener the distance counts as 0, which gives full volume.
            double distance = listener == null ? 0.0 : java.lang.Math.sqrt(listener.m_20280_(this.source));
            // E.g. 8 blocks away at full level: 0.5 × 1 × 0.75 = 0.375. From 32 blocks on the
            // volume is 0.
            this.f_119573_ = VOLUME * this.level * (float)
                    Mth.m_14008_(1.0 - distance / RANGE, 0.0, 1.0);
        }

        private void end() {
            m_119609_();
            if (this.loop) {
                // The two-argument remove drops the entry only while it still maps to this
                // instance, so a newer loop that replaced this one keeps its entry.
                LOOPS.remove(this.source.m_19879_(), this);
            }
        }
    }
}
