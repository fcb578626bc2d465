// Stand-in for Minecraft 1.20.1's SoundEvents: only what awakenawakennomi calls, under SRG names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla sounds the mod plays; each a distinct SoundEvent. Where the vanilla id behind an SRG name is not known
 * for sure, the id is "minecraft:srg.<name>" so the run output never shows a made-up vanilla name.
 */
public class SoundEvents {
    public static final SoundEvent f_11671_ = register("block.anvil.use");
    public static final SoundEvent f_11679_ = register("item.armor.equip_netherite");
    public static final SoundEvent f_11745_ = register("srg.f_11745_");
    public static final SoundEvent f_11874_ = register("srg.f_11874_");
    public static final SoundEvent f_11937_ = register("srg.f_11937_");
    public static final SoundEvent f_11945_ = register("srg.f_11945_");
    public static final SoundEvent f_11983_ = register("srg.f_11983_");
    public static final SoundEvent f_12018_ = register("srg.f_12018_");
    public static final SoundEvent f_12019_ = register("srg.f_12019_");
    public static final SoundEvent f_12087_ = register("srg.f_12087_");
    public static final SoundEvent f_12285_ = register("srg.f_12285_");
    public static final SoundEvent f_12313_ = register("entity.player.attack.crit");
    public static final SoundEvent f_12314_ = register("entity.player.attack.knockback");
    public static final SoundEvent f_12317_ = register("entity.player.attack.sweep");
    public static final SoundEvent f_12361_ = register("srg.f_12361_");

    private static SoundEvent register(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }
}
