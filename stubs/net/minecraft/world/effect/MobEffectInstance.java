// Stand-in for Minecraft 1.20.1's MobEffectInstance: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.mixins.IMobEffectInstanceMixin;

public class MobEffectInstance implements Comparable<MobEffectInstance>, IMobEffectInstanceMixin {
    /** INFINITE_DURATION */
    public static final int f_267416_ = -1;

    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        setDetailsFrom(other);
    }

    private void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
    }

    /** update(other): merge a re-applied effect; true when something changed */
    public boolean m_19558_(MobEffectInstance other) {
        // Returns false for a different effect; the game only logs a warning and merges anyway.
        if (this.effect != other.effect) return false;
        boolean changed = false;
        // A re-application that lasts longer at a lower amplifier is dropped here; the game stores
        // it as a hidden effect that takes over when this one runs out.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (isShorterDurationThan(other) && other.amplifier == this.amplifier) {
            this.duration = other.duration;
            changed = true;
        }
        if (!other.ambient && this.ambient || changed) {
            this.ambient = other.ambient;
            changed = true;
        }
        if (other.visible != this.visible) {
            this.visible = other.visible;
            changed = true;
        }
        if (other.showIcon != this.showIcon) {
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !m_267577_() && (this.duration < other.duration || other.m_267577_());
    }

    /** getEffect() */
    public MobEffect m_19544_() { return effect; }

    /** getDuration() */
    public int m_19557_() { return duration; }

    /** getAmplifier() */
    public int m_19564_() { return amplifier; }

    /** isAmbient() */
    public boolean m_19571_() { return ambient; }

    /** isVisible() */
    public boolean m_19572_() { return visible; }

    /** showIcon() */
    public boolean m_19575_() { return showIcon; }

    /** isInfiniteDuration() */
    public boolean m_267577_() { return duration == f_267416_; }

    /** tick(entity, onChange): applies the effect tick when due and counts down; false once expired */
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        if (hasRemainingDuration()) {
            int d = m_267577_() ? entity.f_19797_ : duration;
            if (effect.m_6584_(d, amplifier)) effect.m_6742_(entity, amplifier);
            if (!m_267577_()) --duration;
        }
        // onChange is never run here; the game runs it when a stored hidden effect takes over.
        return hasRemainingDuration();
    }

    private boolean hasRemainingDuration() {
        return m_267577_() || duration > 0;
    }

    /** getDescriptionId() */
    public String m_19576_() { return effect.m_19481_(); }

    @Override
    public String toString() {
        String s = m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (m_267577_() ? "infinite" : Integer.toString(duration));
        return visible ? s : s + ", Particles: false";
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MobEffectInstance m && duration == m.duration && amplifier == m.amplifier
                && ambient == m.ambient && effect == m.effect);
    }

    @Override
    public int hashCode() {
        int h = effect.hashCode();
        h = 31 * h + duration;
        h = 31 * h + amplifier;
        return 31 * h + (ambient ? 1 : 0);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        // Orders by duration alone; the game also compares the ambient flag, infinite duration and
        // effect colour.
        return Integer.compare(this.duration, other.duration);
    }

    // MMnM's mixin setters (IMobEffectInstanceMixin)
    @Override
    public void setAmplifier(int amplifier) {
        this.amplifier = amplifier;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
