/*
 * Declares the mod's AnimationId constants, each built by register from a path in the
 * awakenawakennomi namespace and a factory that turns the id into the matching Animation. All ids
 * are created during class initialisation in declaration order, and init() exists only to trigger
 * that. Most factories are plain constructor references; the lambdas pass an extra argument such
 * as a spin speed or an ApexPursuitAnimation.Mode, which lets one animation class back more than
 * one id.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.animations.ForwardRollAnimation;
import com.garrezo.awakenawakennomi.animations.RightArmForwardAnimation;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AncientSpineSawAbility;
import com.garrezo.awakenawakennomi.animations.bane.SpringFajinAnimation;
import com.garrezo.awakenawakennomi.animations.bara.DismemberArmAnimation;
import com.garrezo.awakenawakennomi.animations.bara.DismemberLegAnimation;
import com.garrezo.awakenawakennomi.animations.kame.SpinAnimation;
import com.garrezo.awakenawakennomi.animations.mogu.SubterraneanDashAnimation;
import com.garrezo.awakenawakennomi.animations.neko.BachiAnimation;
import com.garrezo.awakenawakennomi.animations.neko.GaichoAnimation;
import com.garrezo.awakenawakennomi.animations.neko.HyobiAnimation;
import com.garrezo.awakenawakennomi.animations.neko.MaulingAnimation;
import com.garrezo.awakenawakennomi.animations.neko.SaiDaiRinAnimation;
import com.garrezo.awakenawakennomi.animations.neko.ShuganAnimation;
import com.garrezo.awakenawakennomi.animations.neko.ShuganMadaraAnimation;
import com.garrezo.awakenawakennomi.animations.neko.TailHoldAnimation;
import com.garrezo.awakenawakennomi.animations.phoenix.AoNoRakkaAnimation;
import com.garrezo.awakenawakennomi.animations.phoenix.RebirthBlazeAnimation;
import com.garrezo.awakenawakennomi.animations.ryu.ApexPursuitAnimation;
import com.garrezo.awakenawakennomi.animations.ryu.BrachioStompAnimation;
import com.garrezo.awakenawakennomi.animations.ryu.DowndraftAnimation;
import com.garrezo.awakenawakennomi.animations.ryu.NeckCatapultAnimation;
import com.garrezo.awakenawakennomi.animations.ryu.TeiKasaneAnimation;
import com.garrezo.awakenawakennomi.animations.sai.HornDrillAnimation;
import com.garrezo.awakenawakennomi.animations.sai.JuggernautAnimation;
import com.garrezo.awakenawakennomi.animations.ushi.NeckHammerAnimation;
import com.garrezo.awakenawakennomi.animations.ushi.ThunderingHerdAnimation;
import com.garrezo.awakenawakennomi.animations.zou.elephant.TrunkGeyserAnimation;
import com.garrezo.awakenawakennomi.animations.zou.mammoth.DroughtCalamityAnimation;
import com.garrezo.awakenawakennomi.animations.zou.mammoth.DroughtSiphonAnimation;

import net.minecraft.resources.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AwakenAnimations {

    /**
     * SpinAnimation::new fits IAnimationFactory because that constructor takes only the id;
     * register infers A as SpinAnimation from it.
     */
    public static final AnimationId<SpinAnimation> SPIN = register("spin", SpinAnimation::new);
    /**
     * A lambda is needed because ForwardRollAnimation also takes
     * AncientSpineSawAbility.ANIMATION_SPIN_SPEED, which is read each time the factory runs and
     * passed along with the id.
     */
    public static final AnimationId<ForwardRollAnimation> ANCIENT_SPIN_SAW =
            register("ancient_spin_saw", id -> new ForwardRollAnimation(id, AncientSpineSawAbility.ANIMATION_SPIN_SPEED));
    /**
     * Every path string here must be a valid ResourceLocation path (lowercase letters, digits,
     * underscores and a few symbols), or the constructor in register throws while this class
     * initialises.
     */
    public static final AnimationId<HornDrillAnimation> HORN_DRILL = register("horn_drill", HornDrillAnimation::new);
    public static final AnimationId<SpringFajinAnimation> SPRING_FAJIN = register("spring_fajin", SpringFajinAnimation::new);
    public static final AnimationId<SubterraneanDashAnimation> SUBTERRANEAN_DASH = register("subterranean_dash", SubterraneanDashAnimation::new);
    public static final AnimationId<DroughtCalamityAnimation> DROUGHT_CALAMITY = register("drought_calamity", DroughtCalamityAnimation::new);
    public static final AnimationId<DroughtSiphonAnimation> DROUGHT_SIPHON = register("drought_siphon", DroughtSiphonAnimation::new);
    public static final AnimationId<TrunkGeyserAnimation>   TRUNK_GEYSER   = register("trunk_geyser",   TrunkGeyserAnimation::new);
    public static final AnimationId<ThunderingHerdAnimation> THUNDERING_HERD = register("thundering_herd", ThunderingHerdAnimation::new);
    public static final AnimationId<RebirthBlazeAnimation> REBIRTH_BLAZE = register("rebirth_blaze", RebirthBlazeAnimation::new);
    public static final AnimationId<AoNoRakkaAnimation> AO_NO_RAKKA = register("ao_no_rakka", AoNoRakkaAnimation::new);
    public static final AnimationId<NeckHammerAnimation> NECK_HAMMER = register("neck_hammer", NeckHammerAnimation::new);

    // A single ApexPursuitAnimation class serves two ids: the chase mode here...
    public static final AnimationId<ApexPursuitAnimation> APEX_PURSUIT =
            register("apex_pursuit", id -> new ApexPursuitAnimation(id, ApexPursuitAnimation.Mode.CHASE));
    // ...and the bite mode here.
    public static final AnimationId<ApexPursuitAnimation> HATCHET_BITE =
            register("hatchet_bite", id -> new ApexPursuitAnimation(id, ApexPursuitAnimation.Mode.BITE));
    public static final AnimationId<NeckCatapultAnimation> NECK_CATAPULT = register("neck_catapult", NeckCatapultAnimation::new);
    public static final AnimationId<BrachioStompAnimation> BRACHIO_STOMP = register("brachio_stomp", BrachioStompAnimation::new);
    public static final AnimationId<DowndraftAnimation> DOWNDRAFT = register("downdraft", DowndraftAnimation::new);
    public static final AnimationId<TeiKasaneAnimation> TEI_KASANE = register("tei_kasane", TeiKasaneAnimation::new);
    public static final AnimationId<JuggernautAnimation> JUGGERNAUT = register("juggernaut", JuggernautAnimation::new);
    public static final AnimationId<ShuganAnimation> SHUGAN = register("shugan", ShuganAnimation::new);
    public static final AnimationId<ShuganMadaraAnimation> SHUGAN_MADARA = register("shugan_madara", ShuganMadaraAnimation::new);
    public static final AnimationId<BachiAnimation> BACHI = register("bachi", BachiAnimation::new);
    public static final AnimationId<GaichoAnimation> GAICHO = register("gaicho", GaichoAnimation::new);
    public static final AnimationId<HyobiAnimation> HYOBI = register("hyobi", HyobiAnimation::new);
    public static final AnimationId<SaiDaiRinAnimation> SAI_DAI_RIN = register("sai_dai_rin", SaiDaiRinAnimation::new);
    public static final AnimationId<MaulingAnimation> MAULING = register("mauling", MaulingAnimation::new);
    public static final AnimationId<TailHoldAnimation> TAIL_HOLD = register("tail_hold", TailHoldAnimation::new);
    public static final AnimationId<DismemberArmAnimation> DISMEMBER_ARM = register("dismember_arm", DismemberArmAnimation::new);
    public static final AnimationId<DismemberLegAnimation> DISMEMBER_LEG = register("dismember_leg", DismemberLegAnimation::new);
    /**
     * ForwardRollAnimation and RightArmForwardAnimation come from the top-level animations
     * package, unlike the per-power subpackages of the other classes.
     */
    public static final AnimationId<RightArmForwardAnimation> RIGHT_ARM_FORWARD = register("right_arm_forward", RightArmForwardAnimation::new);

    /**
     * The bound A extends Animation<?, ?> ties the factory's product type to the returned id, so a
     * field declared AnimationId<X> only compiles with a factory producing X.
     */
    private static <A extends Animation<?, ?>> AnimationId<A> register(String name, AnimationId.IAnimationFactory<A> factory) {
        // Joins the fixed namespace with the given path, e.g. register("spin", ...) yields
        // awakenawakennomi:spin; nothing here checks for a repeated path, so two fields with the
        // same name would get equal locations.
        return new AnimationId<A>(new ResourceLocation("awakenawakennomi", name), factory);
    }

    /**
     * Left empty on purpose: calling any static method first runs every static field initialiser
     * above, so one call to init() is enough to create all ids.
     */
    public static void init() {
    }
}
