package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoGigantAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.AwakenHumanFormAbility;
import com.garrezo.awakenawakennomi.morphs.AwakenAllosaurusMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenAllosaurusWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenAxolotlHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenAxolotlWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenBisonHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenBisonWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenBrachiosaurusGuardMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenBrachiosaurusMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenDaibutsuMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenElephantGuardMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenElephantHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenGiraffeHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenGiraffeWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenKameGuardMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenKameWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenLeopardMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenLeopardWalkMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenMammothGuardMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenMammothHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenMoguHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenPhoenixFlyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenPhoenixMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenPteranodonFlyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenPteranodonMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenSaiHeavyMorphInfo;
import com.garrezo.awakenawakennomi.morphs.AwakenSaiWalkMorphInfo;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.models.morphs.armors.MorphArmorModel;

public class AwakenMorphs {

    public static final RegistryObject<MorphInfo> AWAKEN_ALLOSAURUS = AwakenRegistry.registerMorph("awaken_allosaurus", AwakenAllosaurusMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_ALLOSAURUS_WALK = AwakenRegistry.registerMorph("awaken_allosaurus_walk", AwakenAllosaurusWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_AXOLOTL = AwakenRegistry.registerMorph("awaken_axolotl_heavy", AwakenAxolotlHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_AXOLOTL_WALK = AwakenRegistry.registerMorph("awaken_axolotl_walk", AwakenAxolotlWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_BISON = AwakenRegistry.registerMorph("awaken_bison_heavy", AwakenBisonHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_BISON_WALK = AwakenRegistry.registerMorph("awaken_bison_walk", AwakenBisonWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_BRACHIOSAURUS = AwakenRegistry.registerMorph("awaken_brachiosaurus_heavy", AwakenBrachiosaurusMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_BRACHIOSAURUS_GUARD = AwakenRegistry.registerMorph("awaken_brachiosaurus_guard", AwakenBrachiosaurusGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_DAIBUTSU = AwakenRegistry.registerMorph("awaken_daibutsu", AwakenDaibutsuMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_ELEPHANT = AwakenRegistry.registerMorph("awaken_zou_heavy", AwakenElephantHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_ELEPHANT_GUARD = AwakenRegistry.registerMorph("awaken_zou_guard", AwakenElephantGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_GIRAFFE = AwakenRegistry.registerMorph("awaken_giraffe_heavy", AwakenGiraffeHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_GIRAFFE_WALK = AwakenRegistry.registerMorph("awaken_giraffe_walk", AwakenGiraffeWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_KAME = AwakenRegistry.registerMorph("awaken_kame_walk", AwakenKameWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_KAME_GUARD = AwakenRegistry.registerMorph("awaken_kame_guard", AwakenKameGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_LEOPARD = AwakenRegistry.registerMorph("awaken_leopard_heavy", AwakenLeopardMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_LEOPARD_WALK = AwakenRegistry.registerMorph("awaken_leopard_walk", AwakenLeopardWalkMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_MAMMOTH = AwakenRegistry.registerMorph("awaken_mammoth_heavy", AwakenMammothHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_MAMMOTH_GUARD = AwakenRegistry.registerMorph("awaken_mammoth_guard", AwakenMammothGuardMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_MOGU = AwakenRegistry.registerMorph("awaken_mogu_heavy", AwakenMoguHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_PHOENIX = AwakenRegistry.registerMorph("awaken_phoenix_assault", AwakenPhoenixMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_PHOENIX_FLY = AwakenRegistry.registerMorph("awaken_phoenix_fly", AwakenPhoenixFlyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_PTERANODON = AwakenRegistry.registerMorph("awaken_pteranodon_assault", AwakenPteranodonMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_PTERANODON_FLY = AwakenRegistry.registerMorph("awaken_pteranodon_fly", AwakenPteranodonFlyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_SAI = AwakenRegistry.registerMorph("awaken_sai_heavy", AwakenSaiHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_SAI_WALK = AwakenRegistry.registerMorph("awaken_sai_walk", AwakenSaiWalkMorphInfo::new);

    public static final RegistryObject<MorphInfo> AWAKEN_HUMAN = AwakenRegistry.registerMorph("awaken_human", () -> new FormMorphInfo("awaken_human", AwakenHumanFormAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> GEAR_FIFTH = AwakenRegistry.registerMorph("gear_fifth", () -> new FormMorphInfo("gear_fifth", GearFifthAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> GIGANT = AwakenRegistry.registerMorph("gigant", () -> new FormMorphInfo("gigant", GomuGomuNoGigantAbility.INSTANCE));

    public static void init() {
    }

    /** A form with no model of its own: the player keeps its body, named after the ability that gives it. */
    private static class FormMorphInfo extends MorphInfo {
        private final String form;
        private final Supplier<? extends AbilityCore<?>> ability;

        FormMorphInfo(String form, Supplier<? extends AbilityCore<?>> ability) {
            this.form = form;
            this.ability = ability;
        }

        @Override
        public String getForm() {
            return this.form;
        }

        @Override
        public Component getDisplayName() {
            return this.ability.get().getLocalizedName();
        }
    }

    public static class Client {
        /** Armor models drawn over each awakened morph, read by {@code AwakenZoanMorphRenderer}. */
        public static final Map<MorphInfo, MorphArmorEntry> MORPH_ARMORS = new HashMap<>();

        public record MorphArmorEntry(MorphArmorModel<?> inner, MorphArmorModel<?> outer) {
        }
    }
}
