// Stand-in for Mine Mine no Mi's ModFruits: one distinct AkumaNoMiItem per fruit the project names, each behind a RegistryObject,
// listing the base abilities of it that the project reads, removes or replaces.
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.abilities.bane.SpringSnipeAbility;
import xyz.pixelatedw.mineminenomi.abilities.goe.DragonsRoarAbility;
import xyz.pixelatedw.mineminenomi.abilities.goe.TodorokiAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoBazookaAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoDawnWhipAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGatlingAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGigantAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoPistolAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoRocketAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.GekishinAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.KabutowariAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.ShimaYurashiAbility;
import xyz.pixelatedw.mineminenomi.abilities.gura.ShingenNoIchigekiAbility;
import xyz.pixelatedw.mineminenomi.abilities.hana.MilFleurAbility;
import xyz.pixelatedw.mineminenomi.abilities.karu.KarmaAbility;
import xyz.pixelatedw.mineminenomi.abilities.kira.DiamondBodyAbility;
import xyz.pixelatedw.mineminenomi.abilities.kuku.GourmetamorphosisAbility;
import xyz.pixelatedw.mineminenomi.abilities.magu.MagmaCoatingAbility;
import xyz.pixelatedw.mineminenomi.abilities.mini.MiniMiniAbility;
import xyz.pixelatedw.mineminenomi.abilities.nagi.SilentAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility;
import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixFlightAbility;
import xyz.pixelatedw.mineminenomi.abilities.yami.AbsorbedBlocksAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class ModFruits {
    private static final List<RegistryObject<AkumaNoMiItem>> ALL = new ArrayList<>();
    /** Every fruit, in declaration order (ModMain posts ModifyDevilFruitEvent for each). */
    public static final List<RegistryObject<AkumaNoMiItem>> FRUITS = Collections.unmodifiableList(ALL);

    public static final RegistryObject<AkumaNoMiItem> AWA_AWA_NO_MI = fruit("awa_awa_no_mi");
    public static final RegistryObject<AkumaNoMiItem> BAKU_BAKU_NO_MI = fruit("baku_baku_no_mi");
    public static final RegistryObject<AkumaNoMiItem> BANE_BANE_NO_MI = fruit("bane_bane_no_mi", SpringSnipeAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> BARA_BARA_NO_MI = fruit("bara_bara_no_mi");
    public static final RegistryObject<AkumaNoMiItem> BARI_BARI_NO_MI = fruit("bari_bari_no_mi");
    public static final RegistryObject<AkumaNoMiItem> BETA_BETA_NO_MI = fruit("beta_beta_no_mi");
    public static final RegistryObject<AkumaNoMiItem> BOMU_BOMU_NO_MI = fruit("bomu_bomu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> CHIYU_CHIYU_NO_MI = fruit("chiyu_chiyu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> DEKA_DEKA_NO_MI = fruit("deka_deka_no_mi");
    public static final RegistryObject<AkumaNoMiItem> DOA_DOA_NO_MI = fruit("doa_doa_no_mi");
    public static final RegistryObject<AkumaNoMiItem> DOKU_DOKU_NO_MI = fruit("doku_doku_no_mi");
    public static final RegistryObject<AkumaNoMiItem> DORU_DORU_NO_MI = fruit("doru_doru_no_mi");
    public static final RegistryObject<AkumaNoMiItem> GASU_GASU_NO_MI = fruit("gasu_gasu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> GOE_GOE_NO_MI = fruit("goe_goe_no_mi", TodorokiAbility.INSTANCE, DragonsRoarAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> GOMU_GOMU_NO_MI = fruit("gomu_gomu_no_mi", GomuGomuNoPistolAbility.INSTANCE, GomuGomuNoGatlingAbility.INSTANCE, GomuGomuNoBazookaAbility.INSTANCE, GomuGomuNoRocketAbility.INSTANCE, GearFifthAbility.INSTANCE, GomuGomuNoDawnWhipAbility.INSTANCE, GomuGomuNoGigantAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> GORO_GORO_NO_MI = fruit("goro_goro_no_mi");
    public static final RegistryObject<AkumaNoMiItem> GURA_GURA_NO_MI = fruit("gura_gura_no_mi", GekishinAbility.INSTANCE, KabutowariAbility.INSTANCE, ShimaYurashiAbility.INSTANCE, ShingenNoIchigekiAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> HANA_HANA_NO_MI = fruit("hana_hana_no_mi", MilFleurAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> HIE_HIE_NO_MI = fruit("hie_hie_no_mi");
    public static final RegistryObject<AkumaNoMiItem> HISO_HISO_NO_MI = fruit("hiso_hiso_no_mi");
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI = fruit("hito_hito_no_mi");
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI_DAIBUTSU = fruit("hito_hito_no_mi_daibutsu");
    public static final RegistryObject<AkumaNoMiItem> HORO_HORO_NO_MI = fruit("horo_horo_no_mi");
    public static final RegistryObject<AkumaNoMiItem> HORU_HORU_NO_MI = fruit("horu_horu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> ITO_ITO_NO_MI = fruit("ito_ito_no_mi");
    public static final RegistryObject<AkumaNoMiItem> JIKI_JIKI_NO_MI = fruit("jiki_jiki_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KACHI_KACHI_NO_MI = fruit("kachi_kachi_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KAGE_KAGE_NO_MI = fruit("kage_kage_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KAME_KAME_NO_MI = fruit("kame_kame_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KARU_KARU_NO_MI = fruit("karu_karu_no_mi", KarmaAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> KILO_KILO_NO_MI = fruit("kilo_kilo_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KIRA_KIRA_NO_MI = fruit("kira_kira_no_mi", DiamondBodyAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> KOBU_KOBU_NO_MI = fruit("kobu_kobu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> KUKU_KUKU_NO_MI = fruit("kuku_kuku_no_mi", GourmetamorphosisAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> MAGU_MAGU_NO_MI = fruit("magu_magu_no_mi", MagmaCoatingAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> MERA_MERA_NO_MI = fruit("mera_mera_no_mi");
    public static final RegistryObject<AkumaNoMiItem> MERO_MERO_NO_MI = fruit("mero_mero_no_mi");
    public static final RegistryObject<AkumaNoMiItem> MINI_MINI_NO_MI = fruit("mini_mini_no_mi", MiniMiniAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> MOGU_MOGU_NO_MI = fruit("mogu_mogu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> MOKU_MOKU_NO_MI = fruit("moku_moku_no_mi");
    public static final RegistryObject<AkumaNoMiItem> NAGI_NAGI_NO_MI = fruit("nagi_nagi_no_mi", SilentAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> NEKO_NEKO_NO_MI_LEOPARD = fruit("neko_neko_no_mi_leopard");
    public static final RegistryObject<AkumaNoMiItem> NETSU_NETSU_NO_MI = fruit("netsu_netsu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> NIKYU_NIKYU_NO_MI = fruit("nikyu_nikyu_no_mi");
    public static final RegistryObject<AkumaNoMiItem> NORO_NORO_NO_MI = fruit("noro_noro_no_mi");
    public static final RegistryObject<AkumaNoMiItem> OPE_OPE_NO_MI = fruit("ope_ope_no_mi");
    public static final RegistryObject<AkumaNoMiItem> ORI_ORI_NO_MI = fruit("ori_ori_no_mi");
    public static final RegistryObject<AkumaNoMiItem> OTO_OTO_NO_MI = fruit("oto_oto_no_mi");
    public static final RegistryObject<AkumaNoMiItem> PERO_PERO_NO_MI = fruit("pero_pero_no_mi");
    public static final RegistryObject<AkumaNoMiItem> PIKA_PIKA_NO_MI = fruit("pika_pika_no_mi");
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_ALLOSAURUS = fruit("ryu_ryu_no_mi_allosaurus");
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_BRACHIOSAURUS = fruit("ryu_ryu_no_mi_brachiosaurus");
    public static final RegistryObject<AkumaNoMiItem> RYU_RYU_NO_MI_PTERANODON = fruit("ryu_ryu_no_mi_pteranodon", PteranodonFlightAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> SABI_SABI_NO_MI = fruit("sabi_sabi_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SAI_SAI_NO_MI = fruit("sai_sai_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SARA_SARA_NO_MI_AXOLOTL = fruit("sara_sara_no_mi_axolotl");
    public static final RegistryObject<AkumaNoMiItem> SUBE_SUBE_NO_MI = fruit("sube_sube_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SUI_SUI_NO_MI = fruit("sui_sui_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SUKE_SUKE_NO_MI = fruit("suke_suke_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SUNA_SUNA_NO_MI = fruit("suna_suna_no_mi");
    public static final RegistryObject<AkumaNoMiItem> SUPA_SUPA_NO_MI = fruit("supa_supa_no_mi");
    public static final RegistryObject<AkumaNoMiItem> TORI_TORI_NO_MI_PHOENIX = fruit("tori_tori_no_mi_phoenix", PhoenixFlightAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_BISON = fruit("ushi_ushi_no_mi_bison");
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_GIRAFFE = fruit("ushi_ushi_no_mi_giraffe");
    public static final RegistryObject<AkumaNoMiItem> WARA_WARA_NO_MI = fruit("wara_wara_no_mi");
    public static final RegistryObject<AkumaNoMiItem> YAMI_YAMI_NO_MI = fruit("yami_yami_no_mi", AbsorbedBlocksAbility.INSTANCE);
    public static final RegistryObject<AkumaNoMiItem> YOMI_YOMI_NO_MI = fruit("yomi_yomi_no_mi");
    public static final RegistryObject<AkumaNoMiItem> YUKI_YUKI_NO_MI = fruit("yuki_yuki_no_mi");
    public static final RegistryObject<AkumaNoMiItem> ZOU_ZOU_NO_MI = fruit("zou_zou_no_mi");
    public static final RegistryObject<AkumaNoMiItem> ZOU_ZOU_NO_MI_MAMMOTH = fruit("zou_zou_no_mi_mammoth");
    public static final RegistryObject<AkumaNoMiItem> ZUSHI_ZUSHI_NO_MI = fruit("zushi_zushi_no_mi");

    @SafeVarargs
    private static RegistryObject<AkumaNoMiItem> fruit(String id, RegistryObject<? extends AbilityCore<?>>... abilities) {
        RegistryObject<AkumaNoMiItem> obj = ModRegistry.ITEMS.register(id, () -> {
            AkumaNoMiItem fruit = new AkumaNoMiItem(id);
            fruit.getAbilities().addAll(List.of(abilities));
            return fruit;
        });
        ALL.add(obj);
        return obj;
    }
}
