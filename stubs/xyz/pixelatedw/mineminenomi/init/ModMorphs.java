// Stand-in for Mine Mine no Mi's ModMorphs: the morph infos behind RegistryObjects (typed by their classes).
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus.AllosaurusHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus.AllosaurusWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.saraaxolotl.AxolotlHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.saraaxolotl.AxolotlWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ushibison.BisonHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ushibison.BisonWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus.BrachiosaurusGuardMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus.BrachiosaurusHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.hitodaibutsu.HitoDaibutsuMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ushigiraffe.GiraffeHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ushigiraffe.GiraffeWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.kame.KameGuardMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.nekoleopard.LeopardHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.nekoleopard.LeopardWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.zoumammoth.MammothGuardMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.zoumammoth.MammothHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.mogu.MoguHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.toriphoenix.PhoenixAssaultMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.toriphoenix.PhoenixFlyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryupteranodon.PteranodonAssaultMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.ryupteranodon.PteranodonFlyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.sai.SaiHeavyMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.sai.SaiWalkMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.zou.ZouGuardMorphInfo;
import xyz.pixelatedw.mineminenomi.morphs.zou.ZouHeavyMorphInfo;

public class ModMorphs {
    public static final RegistryObject<AllosaurusHeavyMorphInfo> ALLOSAURUS_HEAVY = ModRegistry.MORPHS.register("allosaurus_heavy", AllosaurusHeavyMorphInfo::new);
    public static final RegistryObject<AllosaurusWalkMorphInfo> ALLOSAURUS_WALK = ModRegistry.MORPHS.register("allosaurus_walk", AllosaurusWalkMorphInfo::new);
    public static final RegistryObject<AxolotlHeavyMorphInfo> AXOLOTL_HEAVY = ModRegistry.MORPHS.register("axolotl_heavy", AxolotlHeavyMorphInfo::new);
    public static final RegistryObject<AxolotlWalkMorphInfo> AXOLOTL_WALK = ModRegistry.MORPHS.register("axolotl_walk", AxolotlWalkMorphInfo::new);
    public static final RegistryObject<BisonHeavyMorphInfo> BISON_HEAVY = ModRegistry.MORPHS.register("bison_heavy", BisonHeavyMorphInfo::new);
    public static final RegistryObject<BisonWalkMorphInfo> BISON_WALK = ModRegistry.MORPHS.register("bison_walk", BisonWalkMorphInfo::new);
    public static final RegistryObject<BrachiosaurusGuardMorphInfo> BRACHIO_GUARD = ModRegistry.MORPHS.register("brachio_guard", BrachiosaurusGuardMorphInfo::new);
    public static final RegistryObject<BrachiosaurusHeavyMorphInfo> BRACHIO_HEAVY = ModRegistry.MORPHS.register("brachio_heavy", BrachiosaurusHeavyMorphInfo::new);
    public static final RegistryObject<HitoDaibutsuMorphInfo> DAIBUTSU = ModRegistry.MORPHS.register("daibutsu", HitoDaibutsuMorphInfo::new);
    public static final RegistryObject<GiraffeHeavyMorphInfo> GIRAFFE_HEAVY = ModRegistry.MORPHS.register("giraffe_heavy", GiraffeHeavyMorphInfo::new);
    public static final RegistryObject<GiraffeWalkMorphInfo> GIRAFFE_WALK = ModRegistry.MORPHS.register("giraffe_walk", GiraffeWalkMorphInfo::new);
    public static final RegistryObject<KameGuardMorphInfo> KAME_GUARD = ModRegistry.MORPHS.register("kame_guard", KameGuardMorphInfo::new);
    public static final RegistryObject<LeopardHeavyMorphInfo> LEOPARD_HEAVY = ModRegistry.MORPHS.register("leopard_heavy", LeopardHeavyMorphInfo::new);
    public static final RegistryObject<LeopardWalkMorphInfo> LEOPARD_WALK = ModRegistry.MORPHS.register("leopard_walk", LeopardWalkMorphInfo::new);
    public static final RegistryObject<MammothGuardMorphInfo> MAMMOTH_GUARD = ModRegistry.MORPHS.register("mammoth_guard", MammothGuardMorphInfo::new);
    public static final RegistryObject<MammothHeavyMorphInfo> MAMMOTH_HEAVY = ModRegistry.MORPHS.register("mammoth_heavy", MammothHeavyMorphInfo::new);
    public static final RegistryObject<MoguHeavyMorphInfo> MOGU_HEAVY = ModRegistry.MORPHS.register("mogu_heavy", MoguHeavyMorphInfo::new);
    public static final RegistryObject<PhoenixAssaultMorphInfo> PHOENIX_ASSAULT = ModRegistry.MORPHS.register("phoenix_assault", PhoenixAssaultMorphInfo::new);
    public static final RegistryObject<PhoenixFlyMorphInfo> PHOENIX_FLY = ModRegistry.MORPHS.register("phoenix_fly", PhoenixFlyMorphInfo::new);
    public static final RegistryObject<PteranodonAssaultMorphInfo> PTERA_ASSAULT = ModRegistry.MORPHS.register("ptera_assault", PteranodonAssaultMorphInfo::new);
    public static final RegistryObject<PteranodonFlyMorphInfo> PTERA_FLY = ModRegistry.MORPHS.register("ptera_fly", PteranodonFlyMorphInfo::new);
    public static final RegistryObject<SaiHeavyMorphInfo> SAI_HEAVY = ModRegistry.MORPHS.register("sai_heavy", SaiHeavyMorphInfo::new);
    public static final RegistryObject<SaiWalkMorphInfo> SAI_WALK = ModRegistry.MORPHS.register("sai_walk", SaiWalkMorphInfo::new);
    public static final RegistryObject<ZouGuardMorphInfo> ZOU_GUARD = ModRegistry.MORPHS.register("zou_guard", ZouGuardMorphInfo::new);
    public static final RegistryObject<ZouHeavyMorphInfo> ZOU_HEAVY = ModRegistry.MORPHS.register("zou_heavy", ZouHeavyMorphInfo::new);
    public static final RegistryObject<MorphInfo> GEAR_FIFTH = ModRegistry.MORPHS.register("gear_fifth", () -> new NamedMorphInfo("gear_fifth", "Gear Fifth"));
    public static final RegistryObject<MorphInfo> GIGANT = ModRegistry.MORPHS.register("gigant", () -> new NamedMorphInfo("gigant", "Gigant"));
    public static final RegistryObject<MorphInfo> SHINOKUNI = ModRegistry.MORPHS.register("shinokuni", () -> new NamedMorphInfo("shinokuni", "Shinokuni"));
    public static final RegistryObject<MorphInfo> VENOM_DEMON = ModRegistry.MORPHS.register("venom_demon", () -> new NamedMorphInfo("venom_demon", "Venom Demon"));
    public static final RegistryObject<MorphInfo> YOMI_SKELETON = ModRegistry.MORPHS.register("yomi_skeleton", () -> new NamedMorphInfo("yomi_skeleton", "Yomi Skeleton"));

    /** A morph with no class of its own in the stand-in: just a form id and a name. */
    public static class NamedMorphInfo extends MorphInfo {
        private final String form;
        private final String name;

        public NamedMorphInfo(String form, String name) {
            this.form = form;
            this.name = name;
        }

        @Override
        public String getForm() {
            return this.form;
        }

        @Override
        public Component getDisplayName() {
            return Component.m_237113_(this.name);
        }
    }
}
