// Stand-in for Mine Mine no Mi's IMobEffectInstanceMixin: the setters MMnM mixes into MobEffectInstance
// (the MobEffectInstance stand-in implements it, so the project's casts work without mixins).
package xyz.pixelatedw.mineminenomi.mixins;

public interface IMobEffectInstanceMixin {
    void setAmplifier(int amplifier);

    void setDuration(int duration);
}
