// Stand-in for akumalib's ZoneSoundSet: the four sounds of a zone (create at charge start, charge while charging,
// expand when the zone opens, end when it closes) with their volumes, pitches, pitch jitters and the charge loop length.
package com.garrezo.akumalib.api.abilities;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class ZoneSoundSet {
    public static final int CREATE = 0, CHARGE = 1, EXPAND = 2, END = 3;

    private final Supplier<? extends SoundEvent>[] sounds;
    private final float[] volumes = {5.0F, 5.0F, 5.0F, 5.0F};
    private final float[] pitches = {1.0F, 1.0F, 1.0F, 1.0F};
    private final float[] jitters = {0.0F, 0.0F, 0.0F, 0.0F};
    /** Length of the charge sound in seconds: it is replayed every that many seconds while charging (0: once). */
    private float intervalClip = 0.0F;

    @SuppressWarnings("unchecked")
    private ZoneSoundSet(Supplier<? extends SoundEvent> create, Supplier<? extends SoundEvent> charge, Supplier<? extends SoundEvent> expand,
            Supplier<? extends SoundEvent> end) {
        this.sounds = new Supplier[]{create, charge, expand, end};
    }

    public static ZoneSoundSet of(Supplier<? extends SoundEvent> create, Supplier<? extends SoundEvent> charge, Supplier<? extends SoundEvent> expand,
            Supplier<? extends SoundEvent> end) {
        return new ZoneSoundSet(create, charge, expand, end);
    }

    public ZoneSoundSet volumes(float create, float charge, float expand, float end) {
        set(this.volumes, create, charge, expand, end);
        return this;
    }

    public ZoneSoundSet pitches(float create, float charge, float expand, float end) {
        set(this.pitches, create, charge, expand, end);
        return this;
    }

    /** Random pitch spread (+/-) per sound. */
    public ZoneSoundSet jitters(float create, float charge, float expand, float end) {
        set(this.jitters, create, charge, expand, end);
        return this;
    }

    public ZoneSoundSet intervalClip(float seconds) {
        this.intervalClip = Math.max(0.0F, seconds);
        return this;
    }

    private static void set(float[] arr, float a, float b, float c, float d) {
        arr[0] = a;
        arr[1] = b;
        arr[2] = c;
        arr[3] = d;
    }

    @Nullable
    public SoundEvent getSound(int which) {
        Supplier<? extends SoundEvent> s = this.sounds[which];
        return s == null ? null : s.get();
    }

    /** Ticks between two plays of the charge sound (0: play it once). */
    public int getIntervalTicks() {
        return Math.round(this.intervalClip * 20.0F);
    }

    public void play(LivingEntity entity, BlockPos pos, int which) {
        if (entity == null || entity.m_9236_().m_5776_())
            return;
        SoundEvent sound = this.getSound(which);
        if (sound == null)
            return;
        float pitch = this.pitches[which];
        if (this.jitters[which] > 0.0F)
            pitch += (entity.m_217043_().m_188501_() * 2.0F - 1.0F) * this.jitters[which];
        entity.m_9236_().m_5594_(null, pos, sound, SoundSource.PLAYERS, this.volumes[which], Math.max(0.05F, pitch));
    }
}
