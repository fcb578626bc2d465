/*
 * Holds one RegistryObject per mob effect of the mod, each obtained from
 * AwakenRegistry.registerEffect with a display name and a supplier, so no effect instance is
 * created when these fields initialise. Most suppliers are constructor references to dedicated
 * effect classes. Three are lambdas that build a MarkerEffect with a category and colour, and one
 * field reuses an akumalib entry instead of registering its own. Other code reaches an effect
 * through its field's get(), as RustEffect does for RUST, and the empty init call only forces this
 * class to load.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.akumalib.api.effects.MarkerEffect;
import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.awakenawakennomi.effects.AbilitySealEffect;
import com.garrezo.awakenawakennomi.effects.BanishedEffect;
import com.garrezo.awakenawakennomi.effects.BattlefieldResonanceEffect;
import com.garrezo.awakenawakennomi.effects.CakeTransmutationEffect;
import com.garrezo.awakenawakennomi.effects.CandyTransmutationEffect;
import com.garrezo.awakenawakennomi.effects.CellularOverloadEffect;
import com.garrezo.awakenawakennomi.effects.CorrodedEffect;
import com.garrezo.awakenawakennomi.effects.DowndraftPinnedEffect;
import com.garrezo.awakenawakennomi.effects.EnthralledEffect;
import com.garrezo.awakenawakennomi.effects.FlattenedEffect;
import com.garrezo.awakenawakennomi.effects.FrictionEffect;
import com.garrezo.awakenawakennomi.effects.GroundDigEffect;
import com.garrezo.awakenawakennomi.effects.GroundSwimEffect;
import com.garrezo.awakenawakennomi.effects.HollowDespairEffect;
import com.garrezo.awakenawakennomi.effects.InfernoEffect;
import com.garrezo.awakenawakennomi.effects.MagmaBurnEffect;
import com.garrezo.awakenawakennomi.effects.MoltenArmorEffect;
import com.garrezo.awakenawakennomi.effects.RustEffect;
import com.garrezo.awakenawakennomi.effects.ShadowBoostEffect;
import com.garrezo.awakenawakennomi.effects.SugarCoffinEffect;
import com.garrezo.awakenawakennomi.effects.SugarShellEffect;
import com.garrezo.awakenawakennomi.effects.WaxPetrifyEffect;
import com.garrezo.awakenawakennomi.effects.daibutsu.BuddhaSealEffect;
import com.garrezo.awakenawakennomi.effects.dismantle.DismemberArmEffect;
import com.garrezo.awakenawakennomi.effects.dismantle.DismemberLegEffect;
import com.garrezo.awakenawakennomi.effects.hormonal.NegativeHormonalEffect;
import com.garrezo.awakenawakennomi.effects.hormonal.PositiveHormonalEffect;
import com.garrezo.awakenawakennomi.effects.kilo.HeavyWeightEffect;
import com.garrezo.awakenawakennomi.effects.kilo.LightWeightEffect;
import com.garrezo.awakenawakennomi.effects.noro.NoromaTimeEffect;
import com.garrezo.awakenawakennomi.effects.ope.AnesthesiaEffect;
import com.garrezo.awakenawakennomi.effects.size.GulliversShrinkEffect;
import com.garrezo.awakenawakennomi.effects.sliding.SmoothWorldSlidingEffect;
import com.garrezo.awakenawakennomi.effects.sound.DeafenedEffect;
import com.garrezo.awakenawakennomi.effects.sound.TotalIsolationEffect;
import com.garrezo.awakenawakennomi.effects.sui.GroundDrownEffect;
import com.garrezo.awakenawakennomi.effects.sui.UndertowHeldEffect;
import com.garrezo.awakenawakennomi.effects.yomi.SoulSeveredEffect;
import com.garrezo.awakenawakennomi.effects.yomi.SoulUnboundEffect;
import com.garrezo.awakenawakennomi.effects.zushi.SuspendedEffect;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.RegistryObject;

/**
 * Fields are kept in alphabetical order of their constant names, whatever package the effect class
 * lives in, so a new effect goes in by name.
 */
public class AwakenEffects {

    /**
     * Each string is the display name given to registerEffect; the supplier is not invoked here.
     */
    public static final RegistryObject<MobEffect> ABILITY_SEAL = AwakenRegistry.registerEffect("Ability Seal", AbilitySealEffect::new);
    public static final RegistryObject<MobEffect> ANESTHESIA = AwakenRegistry.registerEffect("Anesthesia", AnesthesiaEffect::new);
    public static final RegistryObject<MobEffect> BANISHED = AwakenRegistry.registerEffect("Banished", BanishedEffect::new);
    public static final RegistryObject<MobEffect> BATTLEFIELD_RESONANCE = AwakenRegistry.registerEffect("Battlefield Resonance", BattlefieldResonanceEffect::new);
    public static final RegistryObject<MobEffect> BUDDHA_SEAL = AwakenRegistry.registerEffect("Buddha Seal", BuddhaSealEffect::new);
    public static final RegistryObject<MobEffect> CAKE_TRANSMUTATION = AwakenRegistry.registerEffect("Cake Transmutation", CakeTransmutationEffect::new);
    public static final RegistryObject<MobEffect> CANDY_TRANSMUTATION = AwakenRegistry.registerEffect("Candy Transmutation", CandyTransmutationEffect::new);
    public static final RegistryObject<MobEffect> CELLULAR_OVERLOAD = AwakenRegistry.registerEffect("Cellular Overload", CellularOverloadEffect::new);
    public static final RegistryObject<MobEffect> CORRODED = AwakenRegistry.registerEffect("Corroded", CorrodedEffect::new);
    /**
     * Deafened and Total Isolation both come from the sound package, yet they sit apart because of
     * the name ordering.
     */
    public static final RegistryObject<MobEffect> DEAFENED = AwakenRegistry.registerEffect("Deafened", DeafenedEffect::new);
    /**
     * Arm and leg dismemberment are two separate effects, each with its own class from the
     * dismantle package.
     */
    public static final RegistryObject<MobEffect> DISMEMBER_ARM = AwakenRegistry.registerEffect("Dismember Arm", DismemberArmEffect::new);
    public static final RegistryObject<MobEffect> DISMEMBER_LEG = AwakenRegistry.registerEffect("Dismember Leg", DismemberLegEffect::new);
    public static final RegistryObject<MobEffect> DOWNDRAFT_PINNED = AwakenRegistry.registerEffect("Downdraft Pinned", DowndraftPinnedEffect::new);
    public static final RegistryObject<MobEffect> ENTHRALLED = AwakenRegistry.registerEffect("Enthralled", EnthralledEffect::new);
    /**
     * A marker effect with no class of its own: beneficial, colour 0xB7E4F9, built inline by the
     * lambda when the supplier is called.
     */
    public static final RegistryObject<MobEffect> FALL_DAMAGE_IMMUNITY = AwakenRegistry.registerEffect("Fall Damage Immunity",
            () -> new MarkerEffect(MobEffectCategory.BENEFICIAL, 0xB7E4F9, false));
    public static final RegistryObject<MobEffect> FLATTENED = AwakenRegistry.registerEffect("Flattened", FlattenedEffect::new);
    public static final RegistryObject<MobEffect> FRICTION = AwakenRegistry.registerEffect("Friction", FrictionEffect::new);
    public static final RegistryObject<MobEffect> GROUND_DIG = AwakenRegistry.registerEffect("Ground Dig", GroundDigEffect::new);
    public static final RegistryObject<MobEffect> GROUND_DROWN = AwakenRegistry.registerEffect("Ground Drown", GroundDrownEffect::new);
    public static final RegistryObject<MobEffect> GROUND_SWIM = AwakenRegistry.registerEffect("Ground Swim", GroundSwimEffect::new);
    /**
     * Gulliver's shrink comes from the size package, beside ShrinkEffect, which changes the SIZE
     * attribute by a total multiplier.
     */
    public static final RegistryObject<MobEffect> GULLIVERS_SHRINK = AwakenRegistry.registerEffect("Gullivers Shrink", GulliversShrinkEffect::new);
    /**
     * Heavy and light weight are a pair from the kilo package, split by the alphabetical order.
     */
    public static final RegistryObject<MobEffect> HEAVY_WEIGHT = AwakenRegistry.registerEffect("Heavy Weight", HeavyWeightEffect::new);
    public static final RegistryObject<MobEffect> HOLLOW_DESPAIR = AwakenRegistry.registerEffect("Hollow Despair", HollowDespairEffect::new);
    public static final RegistryObject<MobEffect> INFERNO = AwakenRegistry.registerEffect("Inferno", InfernoEffect::new);
    /** The same invulnerability the akumalib abilities apply, so both EffectsHelpers agree. */
    public static final RegistryObject<MobEffect> INVULNERABLE = AkumaEffects.INVULNERABLE;
    public static final RegistryObject<MobEffect> LIGHT_WEIGHT = AwakenRegistry.registerEffect("Light Weight", LightWeightEffect::new);
    public static final RegistryObject<MobEffect> MAGMA_BURN = AwakenRegistry.registerEffect("Magma Burn", MagmaBurnEffect::new);
    /**
     * Harmful marker, built inline like FALL_DAMAGE_IMMUNITY but with the harmful category and
     * colour 0x3B2A4A.
     */
    public static final RegistryObject<MobEffect> MARIONETTE = AwakenRegistry.registerEffect("Marionette",
            () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0x3B2A4A, false));
    /**
     * MoltenArmorEffect deals DAMAGE_PER_PIECE for each worn armor piece its tag check counts,
     * each time the remaining duration is a multiple of 20. Two such pieces give 8 damage per
     * pulse.
     */
    public static final RegistryObject<MobEffect> MOLTEN_ARMOR = AwakenRegistry.registerEffect("Molten Armor", MoltenArmorEffect::new);
    /**
     * Negative and positive hormonal effects are a pair from the hormonal package, registered
     * apart by name.
     */
    public static final RegistryObject<MobEffect> NEGATIVE_HORMONAL = AwakenRegistry.registerEffect("Negative Hormonal", NegativeHormonalEffect::new);
    public static final RegistryObject<MobEffect> NOROMA_TIME = AwakenRegistry.registerEffect("Noroma Time", NoromaTimeEffect::new);
    /**
     * Third inline marker: harmful, colour 0x4CAF50.
     */
    public static final RegistryObject<MobEffect> OVERGROWN = AwakenRegistry.registerEffect("Overgrown",
            () -> new MarkerEffect(MobEffectCategory.HARMFUL, 0x4CAF50, false));
    public static final RegistryObject<MobEffect> POSITIVE_HORMONAL = AwakenRegistry.registerEffect("Positive Hormonal", PositiveHormonalEffect::new);
    /**
     * RustEffect.addRustStacks reads and re-adds this entry. A target at level 8 that gains 3
     * stacks is capped to 10, and the rust then deals that level as damage every 60 duration
     * ticks.
     */
    public static final RegistryObject<MobEffect> RUST = AwakenRegistry.registerEffect("Rust", RustEffect::new);
    /**
     * ShadowBoostEffect's constructor attaches its three attribute modifiers, so they exist once
     * the supplier builds it.
     */
    public static final RegistryObject<MobEffect> SHADOW_BOOST = AwakenRegistry.registerEffect("Shadow Boost", ShadowBoostEffect::new);
    public static final RegistryObject<MobEffect> SMOOTH_WORLD_SLIDING = AwakenRegistry.registerEffect("Smooth World Sliding", SmoothWorldSlidingEffect::new);
    /**
     * Soul Severed and Soul Unbound are a pair from the yomi package.
     */
    public static final RegistryObject<MobEffect> SOUL_SEVERED = AwakenRegistry.registerEffect("Soul Severed", SoulSeveredEffect::new);
    public static final RegistryObject<MobEffect> SOUL_UNBOUND = AwakenRegistry.registerEffect("Soul Unbound", SoulUnboundEffect::new);
    /**
     * SugarCoffinEffect crushes for CRUSH_DAMAGE, 20, each time the entity's f_19797_ counter is a
     * multiple of 20.
     */
    public static final RegistryObject<MobEffect> SUGAR_COFFIN = AwakenRegistry.registerEffect("Sugar Coffin", SugarCoffinEffect::new);
    public static final RegistryObject<MobEffect> SUGAR_SHELL = AwakenRegistry.registerEffect("Sugar Shell", SugarShellEffect::new);
    public static final RegistryObject<MobEffect> SUSPENDED = AwakenRegistry.registerEffect("Suspended", SuspendedEffect::new);
    public static final RegistryObject<MobEffect> TOTAL_ISOLATION = AwakenRegistry.registerEffect("Total Isolation", TotalIsolationEffect::new);
    /**
     * Undertow Held shares the sui package with Ground Drown.
     */
    public static final RegistryObject<MobEffect> UNDERTOW_HELD = AwakenRegistry.registerEffect("Undertow Held", UndertowHeldEffect::new);
    public static final RegistryObject<MobEffect> WAX_PETRIFY = AwakenRegistry.registerEffect("Wax Petrify", WaxPetrifyEffect::new);

    /**
     * Has no body. Calling any static method of the class makes Java run its static initialisers,
     * and with them every registerEffect call above.
     */
    public static void init() {
    }
}
