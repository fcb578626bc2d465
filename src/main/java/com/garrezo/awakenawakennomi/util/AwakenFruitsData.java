/*
 * Builds one FruitsData record for each supported fruit and collects the active records into the
 * read-only ALL_FRUITS list. Each record pairs a fruit from ModFruits with the INSTANCE singletons
 * of the abilities listed for it. Every record is a public static field created during class
 * initialization, in declaration order, before the static block that reads them runs. Two entries
 * depend on mod-presence checks in AwakenAwakenNoMiMod. The leopard record is left null and
 * skipped when the reworked-leopard check is true, and the Gomu record is always built but is
 * added to the list only when the Nika check is false.
 */
package com.garrezo.awakenawakennomi.util;

import com.garrezo.awakenawakennomi.util.FruitsData;
import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.BubbleCageAbility;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.SqueakyCleanAbility;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.WorldWashAbility;
import com.garrezo.awakenawakennomi.abilities.bakubakunomi.ArmorMunchAbility;
import com.garrezo.awakenawakennomi.abilities.bakubakunomi.BakumetalGenesisAbility;
import com.garrezo.awakenawakennomi.abilities.bakubakunomi.IronStomachAbility;
import com.garrezo.awakenawakennomi.abilities.banebanenomi.RicochetAbility;
import com.garrezo.awakenawakennomi.abilities.banebanenomi.SpringDomainAbility;
import com.garrezo.awakenawakennomi.abilities.banebanenomi.SpringFajinAbility;
import com.garrezo.awakenawakennomi.abilities.barabaranomi.BaraBaraParadeAbility;
import com.garrezo.awakenawakennomi.abilities.barabaranomi.DislocationPunchAbility;
import com.garrezo.awakenawakennomi.abilities.barabaranomi.SeveredGripAbility;
import com.garrezo.awakenawakennomi.abilities.baribarinomi.BarrierEruptionAbility;
import com.garrezo.awakenawakennomi.abilities.baribarinomi.GodsBulwarkAbility;
import com.garrezo.awakenawakennomi.abilities.baribarinomi.GrandRepulsionAbility;
import com.garrezo.awakenawakennomi.abilities.betabetanomi.BetaBetaOceanAbility;
import com.garrezo.awakenawakennomi.abilities.betabetanomi.BetaBetaSurgeAbility;
import com.garrezo.awakenawakennomi.abilities.betabetanomi.SlickPassageAbility;
import com.garrezo.awakenawakennomi.abilities.bomubomunomi.BlastJumpAbility;
import com.garrezo.awakenawakennomi.abilities.bomubomunomi.BomuAirburstAbility;
import com.garrezo.awakenawakennomi.abilities.bomubomunomi.PiercingBlastAbility;
import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.CellularOvergrowthAbility;
import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.OverflowAbility;
import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.WordOfRecoveryAbility;
import com.garrezo.awakenawakennomi.abilities.dekadekanomi.TitanAbility;
import com.garrezo.awakenawakennomi.abilities.dekadekanomi.TitanSmashAbility;
import com.garrezo.awakenawakennomi.abilities.dekadekanomi.TitanTrampleAbility;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.BackdoorAbility;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.HideAndSeekAbility;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.LivingGateAbility;
import com.garrezo.awakenawakennomi.abilities.dokudokunomi.CompoundHydraAbility;
import com.garrezo.awakenawakennomi.abilities.dokudokunomi.VenomWorldAbility;
import com.garrezo.awakenawakennomi.abilities.dokudokunomi.VirulenceAbility;
import com.garrezo.awakenawakennomi.abilities.dorudorunomi.CandleWorldAbility;
import com.garrezo.awakenawakennomi.abilities.dorudorunomi.WaxMasterAbility;
import com.garrezo.awakenawakennomi.abilities.dorudorunomi.WickAbility;
import com.garrezo.awakenawakennomi.abilities.gasugasunomi.AsshukuAbility;
import com.garrezo.awakenawakennomi.abilities.gasugasunomi.ChuwaAbility;
import com.garrezo.awakenawakennomi.abilities.gasugasunomi.TaikiAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.BrokenFocusAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.HighFrequencyWallAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.ResonatingWorldAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoBajrangGunAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoDawnWhipAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoGigantAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoKaminariAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoMoguraPistolAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoSekaiAbility;
import com.garrezo.awakenawakennomi.abilities.gorogoronomi.KamiNoKuniAbility;
import com.garrezo.awakenawakennomi.abilities.gorogoronomi.StormSovereignAbility;
import com.garrezo.awakenawakennomi.abilities.gorogoronomi.StormstepAbility;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.AftershockAbility;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.FunshinAbility;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.TenchiHokaiAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.BloomCrusherAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.ClutchLockAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.DiosaFleurAbility;
import com.garrezo.awakenawakennomi.abilities.hiehienomi.HyosaiAbility;
import com.garrezo.awakenawakennomi.abilities.hiehienomi.HyotenAbility;
import com.garrezo.awakenawakennomi.abilities.hiehienomi.IceEpochAbility;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.CallOfTheWildAbility;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.EavesdropAbility;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.EtherealWhisperAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.AdaptiveMindAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.AwakenHumanFormAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.InsightAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.AwakenDaibutsuPointAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.NyoraiShinshoAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.SanctuaryAbility;
import com.garrezo.awakenawakennomi.abilities.horohoronomi.GhostLegionAbility;
import com.garrezo.awakenawakennomi.abilities.horohoronomi.HollowShroudAbility;
import com.garrezo.awakenawakennomi.abilities.horohoronomi.PhantomPayloadAbility;
import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HellWinkAbility;
import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HormonalFogAbility;
import com.garrezo.awakenawakennomi.abilities.horuhorunomi.IronConstitutionAbility;
import com.garrezo.awakenawakennomi.abilities.itoitonomi.BreakWhiteAbility;
import com.garrezo.awakenawakennomi.abilities.itoitonomi.EverWhiteAbility;
import com.garrezo.awakenawakennomi.abilities.itoitonomi.WhiteGroundAbility;
import com.garrezo.awakenawakennomi.abilities.jikijikinomi.AssignWorldAbility;
import com.garrezo.awakenawakennomi.abilities.jikijikinomi.FerrousDominionAbility;
import com.garrezo.awakenawakennomi.abilities.jikijikinomi.ScrapTempestAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.AuraOfFrictionAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.FrictionBurnAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.ScaldingSteamAbility;
import com.garrezo.awakenawakennomi.abilities.kagekagenomi.NightmareBanquetAbility;
import com.garrezo.awakenawakennomi.abilities.kagekagenomi.ShadowMarionetteAbility;
import com.garrezo.awakenawakennomi.abilities.kagekagenomi.SunlessBrandAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.AwakenKameGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.AwakenKameWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.SnappingJawAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.SpinAbility;
import com.garrezo.awakenawakennomi.abilities.karukarunomi.IngaImpactAbility;
import com.garrezo.awakenawakennomi.abilities.karukarunomi.IngaSamsaraAbility;
import com.garrezo.awakenawakennomi.abilities.karukarunomi.KarmicReturnAbility;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.GravityZoneAbility;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.InfinityKiloPunchAbility;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.WeightShiftAbility;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.BrilliantMeteorAbility;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.GlitteringStormAbility;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.UnscratchableAbility;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.BattlefieldResonanceAbility;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.NeverSurrenderAbility;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.OneManArmyAbility;
import com.garrezo.awakenawakennomi.abilities.kukukukunomi.CakeTransmutationAbility;
import com.garrezo.awakenawakennomi.abilities.kukukukunomi.GourmetMetabolismAbility;
import com.garrezo.awakenawakennomi.abilities.kukukukunomi.LivingFeastAbility;
import com.garrezo.awakenawakennomi.abilities.magumagunomi.KagutsuchiAbility;
import com.garrezo.awakenawakennomi.abilities.magumagunomi.MeigoNoJidaiAbility;
import com.garrezo.awakenawakennomi.abilities.magumagunomi.NetsuryoAbility;
import com.garrezo.awakenawakennomi.abilities.merameranomi.CrownFlightAbility;
import com.garrezo.awakenawakennomi.abilities.merameranomi.CrownOfFlamesAbility;
import com.garrezo.awakenawakennomi.abilities.merameranomi.HomuraAbility;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.EnthrallingGazeAbility;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.HeartReboundAbility;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.LovesPunishmentAbility;
import com.garrezo.awakenawakennomi.abilities.minimininomi.GulliversNightmareAbility;
import com.garrezo.awakenawakennomi.abilities.minimininomi.LilliputCrushAbility;
import com.garrezo.awakenawakennomi.abilities.minimininomi.TinyTitanAbility;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.AwakenMoguHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.MoguDigAbility;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.SubterraneanDashAbility;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.WhiteAshAbility;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.WhiteNightAbility;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.WhitePlagueAbility;
import com.garrezo.awakenawakennomi.abilities.naginaginomi.DeadAirAbility;
import com.garrezo.awakenawakennomi.abilities.naginaginomi.SoundlessStepAbility;
import com.garrezo.awakenawakennomi.abilities.naginaginomi.TotalIsolationAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.AwakenLeopardHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.AwakenLeopardWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.MaulingAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.RankyakuGaichoAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.RankyakuHyobiAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.SaiDaiRinRokuoganAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.ShuganAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.ShuganMadaraAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.TailHoldAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.TekkaiUtsugiAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.TobuShiganBachiAbility;
import com.garrezo.awakenawakennomi.abilities.netsunetsunomi.MeltingPointAbility;
import com.garrezo.awakenawakennomi.abilities.netsunetsunomi.NettoJigokuAbility;
import com.garrezo.awakenawakennomi.abilities.netsunetsunomi.ScorchingFistAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.DaiHanpatsuAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.NikyuNoItamiAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.UrsusCalamitiAbility;
import com.garrezo.awakenawakennomi.abilities.noronoronomi.NoromaFieldAbility;
import com.garrezo.awakenawakennomi.abilities.noronoronomi.ReverseSlowAbility;
import com.garrezo.awakenawakennomi.abilities.noronoronomi.ReverseSlowSmashAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.AnesthesiaAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.KRoomAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.PunctureWilleAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.ShockWilleAbility;
import com.garrezo.awakenawakennomi.abilities.oriorinomi.BoundHandsAbility;
import com.garrezo.awakenawakennomi.abilities.oriorinomi.IronTetherAbility;
import com.garrezo.awakenawakennomi.abilities.oriorinomi.SpiritSealAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.GrandFinaleAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.OnTheBeatAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.RhythmicPurgatoryAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.CandyTransmutationAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.SugarCoffinAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.SugarShellAbility;
import com.garrezo.awakenawakennomi.abilities.pikapikanomi.HiNoMegumiAbility;
import com.garrezo.awakenawakennomi.abilities.pikapikanomi.KousokuAbility;
import com.garrezo.awakenawakennomi.abilities.pikapikanomi.LightfallDomainAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AncientSpineSawAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.ApexPursuitAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.AwakenBrachiosaurusGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.AwakenBrachiosaurusHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.BrachioStompAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.NeckCatapultAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonFlyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.DowndraftAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.TeiKasaneAbility;
import com.garrezo.awakenawakennomi.abilities.sabisabinomi.CollapseAbility;
import com.garrezo.awakenawakennomi.abilities.sabisabinomi.EmpireOfDecayAbility;
import com.garrezo.awakenawakennomi.abilities.sabisabinomi.OxidizedPlateAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.HornDrillAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.JuggernautAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.CellularOverloadAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicBloomAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicReserveAbility;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.FrictionlessAbility;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.SlickDisarmAbility;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.SmoothWorldAbility;
import com.garrezo.awakenawakennomi.abilities.suisuinomi.BreachAbility;
import com.garrezo.awakenawakennomi.abilities.suisuinomi.UndertowAbility;
import com.garrezo.awakenawakennomi.abilities.suisuinomi.WaterpoolDomainAbility;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.DiffractionAbility;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.InvisibleTouchAbility;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.UnseenAbility;
import com.garrezo.awakenawakennomi.abilities.sunasunanomi.KawakiAbility;
import com.garrezo.awakenawakennomi.abilities.sunasunanomi.SabakuNoOkokuAbility;
import com.garrezo.awakenawakennomi.abilities.sunasunanomi.SabakuNoSousouAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.KenzanWorldAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.RazorCycloneAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.SteelRiposteAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AoNoRakkaAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixAssaultPointAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixFlyPointAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.RebirthBlazeAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.AwakenBisonHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.AwakenBisonWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.FiddleOverdriveAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.ThunderingHerdAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.AwakenGiraffeHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.AwakenGiraffeWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.LongneckRamAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.NeckHammerAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.HarvestOfFateAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.NailOfFateAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.SharedFateAbility;
import com.garrezo.awakenawakennomi.abilities.yamiyaminomi.GluttonyAbility;
import com.garrezo.awakenawakennomi.abilities.yamiyaminomi.KyomuAbility;
import com.garrezo.awakenawakennomi.abilities.yamiyaminomi.SingularityAbility;
import com.garrezo.awakenawakennomi.abilities.yomiyominomi.SoulReapAbility;
import com.garrezo.awakenawakennomi.abilities.yomiyominomi.SoulchillAuraAbility;
import com.garrezo.awakenawakennomi.abilities.yomiyominomi.UndyingSoulAbility;
import com.garrezo.awakenawakennomi.abilities.yukiyukinomi.GokkanAbility;
import com.garrezo.awakenawakennomi.abilities.yukiyukinomi.KanpaAbility;
import com.garrezo.awakenawakennomi.abilities.yukiyukinomi.YukiroAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.AwakenElephantGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.AwakenElephantHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.IvoryCatastropheAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.TrunkGeyserAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AncientHideAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AwakenMammothGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AwakenMammothHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.DroughtCalamityAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.DroughtSiphonAbility;
import com.garrezo.awakenawakennomi.abilities.zushizushinomi.DeadweightAbility;
import com.garrezo.awakenawakennomi.abilities.zushizushinomi.UkiyoAbility;
import com.garrezo.awakenawakennomi.abilities.zushizushinomi.ZenithAbility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Has no instance state and no methods; all of its work is static initialization. The first access
 * to any field, or to ALL_FRUITS, runs every ModFruits get() call and loads every ability class
 * reached through an INSTANCE, all at once. If any of those throws, the JVM marks class
 * initialization as failed, and every later access to this class also fails with
 * NoClassDefFoundError. Do not touch this class until those fruit suppliers can return their
 * values.
 */
public class AwakenFruitsData {
    /**
     * Passes three abilities to FruitsData in the order written, and becomes index 0 of
     * ALL_FRUITS. Like every field here it is public and non-final. ALL_FRUITS keeps the object
     * assigned during class initialization, so assigning a new FruitsData to this field later
     * changes the field but not the list.
     */
    public static FruitsData AWA_AWA_NO_MI = new FruitsData(ModFruits.AWA_AWA_NO_MI.get(),
            WorldWashAbility.INSTANCE, BubbleCageAbility.INSTANCE, SqueakyCleanAbility.INSTANCE);

    /**
     * Index 1 of ALL_FRUITS. ModFruits.SUKE_SUKE_NO_MI.get() is evaluated once, while the class
     * initializes, and that result is what reaches FruitsData; later calls to the supplier are not
     * consulted by this record.
     */
    public static FruitsData SUKE_SUKE_NO_MI = new FruitsData(ModFruits.SUKE_SUKE_NO_MI.get(),
            InvisibleTouchAbility.INSTANCE, DiffractionAbility.INSTANCE, UnseenAbility.INSTANCE);

    /**
     * Index 2 of ALL_FRUITS, with three abilities. The order of the ability arguments is the order
     * FruitsData receives, so reordering them here changes what FruitsData gets even though the
     * set of abilities stays the same.
     */
    public static FruitsData BOMU_BOMU_NO_MI = new FruitsData(ModFruits.BOMU_BOMU_NO_MI.get(),
            BomuAirburstAbility.INSTANCE, BlastJumpAbility.INSTANCE, PiercingBlastAbility.INSTANCE);

    /**
     * Index 3 of ALL_FRUITS. Its three abilities are passed as Titan, then TitanTrample, then
     * TitanSmash.
     */
    public static FruitsData DEKA_DEKA_NO_MI = new FruitsData(ModFruits.DEKA_DEKA_NO_MI.get(),
            TitanAbility.INSTANCE, TitanTrampleAbility.INSTANCE, TitanSmashAbility.INSTANCE);

    /**
     * Index 4 of ALL_FRUITS. This is separate from the Daibutsu record below, which is built from
     * a different ModFruits constant, so the two fruits get independent ability lists. This one
     * starts with AwakenHumanFormAbility.
     */
    public static FruitsData HITO_HITO_NO_MI = new FruitsData(ModFruits.HITO_HITO_NO_MI.get(),
            AwakenHumanFormAbility.INSTANCE, InsightAbility.INSTANCE, AdaptiveMindAbility.INSTANCE);

    /**
     * Index 5 of ALL_FRUITS, built from ModFruits.HITO_HITO_NO_MI_DAIBUTSU. Its first ability is
     * AwakenDaibutsuPointAbility, followed by two others, three in all.
     */
    public static FruitsData HITO_HITO_NO_MI_DAIBUTSU = new FruitsData(ModFruits.HITO_HITO_NO_MI_DAIBUTSU.get(),
            AwakenDaibutsuPointAbility.INSTANCE, NyoraiShinshoAbility.INSTANCE, SanctuaryAbility.INSTANCE);

    /**
     * Index 6 of ALL_FRUITS and the first entry with four abilities: AwakenKameWalkPointAbility
     * and AwakenKameGuardPointAbility first, then two more. Across this class FruitsData receives
     * between three and eleven abilities, so its constructor is called with lists of varying
     * length.
     */
    public static FruitsData KAME_KAME_NO_MI = new FruitsData(ModFruits.KAME_KAME_NO_MI.get(),
            AwakenKameWalkPointAbility.INSTANCE, AwakenKameGuardPointAbility.INSTANCE, SpinAbility.INSTANCE, SnappingJawAbility.INSTANCE);

    /**
     * Index 7 of ALL_FRUITS. The field name contains MODEL_ but the ModFruits constant is
     * USHI_USHI_NO_MI_GIRAFFE without it, so search by both names when tracing this fruit. Four
     * abilities, the first two being the Heavy and Walk Point abilities.
     */
    public static FruitsData USHI_USHI_NO_MI_MODEL_GIRAFFE = new FruitsData(ModFruits.USHI_USHI_NO_MI_GIRAFFE.get(),
            AwakenGiraffeHeavyPointAbility.INSTANCE, AwakenGiraffeWalkPointAbility.INSTANCE, LongneckRamAbility.INSTANCE, NeckHammerAbility.INSTANCE);

    /**
     * Index 8 of ALL_FRUITS. It carries a single Point ability (AwakenMoguHeavyPointAbility) among
     * three, whereas the four-ability model entries below each lead with two Point abilities.
     */
    public static FruitsData MOGU_MOGU_NO_MI = new FruitsData(ModFruits.MOGU_MOGU_NO_MI.get(),
            AwakenMoguHeavyPointAbility.INSTANCE, MoguDigAbility.INSTANCE, SubterraneanDashAbility.INSTANCE);

    /**
     * Index 9 of ALL_FRUITS; three abilities, passed as SmoothWorld, SlickDisarm, Frictionless.
     */
    public static FruitsData SUBE_SUBE_NO_MI = new FruitsData(ModFruits.SUBE_SUBE_NO_MI.get(),
            SmoothWorldAbility.INSTANCE, SlickDisarmAbility.INSTANCE, FrictionlessAbility.INSTANCE);

    /**
     * Index 10 of ALL_FRUITS; three abilities.
     */
    public static FruitsData SUI_SUI_NO_MI = new FruitsData(ModFruits.SUI_SUI_NO_MI.get(),
            WaterpoolDomainAbility.INSTANCE, UndertowAbility.INSTANCE, BreachAbility.INSTANCE);

    /**
     * Index 11 of ALL_FRUITS; three abilities, starting with OneManArmyAbility.
     */
    public static FruitsData KOBU_KOBU_NO_MI = new FruitsData(ModFruits.KOBU_KOBU_NO_MI.get(),
            OneManArmyAbility.INSTANCE, BattlefieldResonanceAbility.INSTANCE, NeverSurrenderAbility.INSTANCE);

    /**
     * Index 12 of ALL_FRUITS; three abilities.
     */
    public static FruitsData MINI_MINI_NO_MI = new FruitsData(ModFruits.MINI_MINI_NO_MI.get(),
            GulliversNightmareAbility.INSTANCE, LilliputCrushAbility.INSTANCE, TinyTitanAbility.INSTANCE);

    /**
     * Index 13 of ALL_FRUITS; three abilities, starting with EtherealWhisperAbility.
     */
    public static FruitsData HISO_HISO_NO_MI = new FruitsData(ModFruits.HISO_HISO_NO_MI.get(),
            EtherealWhisperAbility.INSTANCE, CallOfTheWildAbility.INSTANCE, EavesdropAbility.INSTANCE);

    /**
     * Index 14 of ALL_FRUITS; three abilities.
     */
    public static FruitsData KUKU_KUKU_NO_MI = new FruitsData(ModFruits.KUKU_KUKU_NO_MI.get(),
            LivingFeastAbility.INSTANCE, CakeTransmutationAbility.INSTANCE, GourmetMetabolismAbility.INSTANCE);

    /**
     * Index 15 of ALL_FRUITS; three abilities.
     */
    public static FruitsData KACHI_KACHI_NO_MI = new FruitsData(ModFruits.KACHI_KACHI_NO_MI.get(),
            AuraOfFrictionAbility.INSTANCE, ScaldingSteamAbility.INSTANCE, FrictionBurnAbility.INSTANCE);

    /**
     * Index 16 of ALL_FRUITS; three abilities, starting with EmpireOfDecayAbility.
     */
    public static FruitsData SABI_SABI_NO_MI = new FruitsData(ModFruits.SABI_SABI_NO_MI.get(),
            EmpireOfDecayAbility.INSTANCE, CollapseAbility.INSTANCE, OxidizedPlateAbility.INSTANCE);

    /**
     * Index 17 of ALL_FRUITS; three abilities.
     */
    public static FruitsData CHIYU_CHIYU_NO_MI = new FruitsData(ModFruits.CHIYU_CHIYU_NO_MI.get(),
            WordOfRecoveryAbility.INSTANCE, CellularOvergrowthAbility.INSTANCE, OverflowAbility.INSTANCE);

    /**
     * Index 18 of ALL_FRUITS; three abilities, starting with BakumetalGenesisAbility.
     */
    public static FruitsData BAKU_BAKU_NO_MI = new FruitsData(ModFruits.BAKU_BAKU_NO_MI.get(),
            BakumetalGenesisAbility.INSTANCE, ArmorMunchAbility.INSTANCE,IronStomachAbility.INSTANCE);

    /**
     * Index 19 of ALL_FRUITS; three abilities.
     */
    public static FruitsData HORU_HORU_NO_MI = new FruitsData(ModFruits.HORU_HORU_NO_MI.get(),
            HormonalFogAbility.INSTANCE, HellWinkAbility.INSTANCE, IronConstitutionAbility.INSTANCE);

    /**
     * Index 20 of ALL_FRUITS; three abilities.
     */
    public static FruitsData KILO_KILO_NO_MI = new FruitsData(ModFruits.KILO_KILO_NO_MI.get(),
            GravityZoneAbility.INSTANCE, InfinityKiloPunchAbility.INSTANCE, WeightShiftAbility.INSTANCE);

    /**
     * Index 21 of ALL_FRUITS; three abilities.
     */
    public static FruitsData GOE_GOE_NO_MI = new FruitsData(ModFruits.GOE_GOE_NO_MI.get(),
            HighFrequencyWallAbility.INSTANCE, ResonatingWorldAbility.INSTANCE, BrokenFocusAbility.INSTANCE);

    /**
     * Index 22 of ALL_FRUITS; three abilities.
     */
    public static FruitsData ORI_ORI_NO_MI = new FruitsData(ModFruits.ORI_ORI_NO_MI.get(),
            SpiritSealAbility.INSTANCE, IronTetherAbility.INSTANCE, BoundHandsAbility.INSTANCE);

    /**
     * Index 23 of ALL_FRUITS; three abilities, starting with GodsBulwarkAbility.
     */
    public static FruitsData BARI_BARI_NO_MI = new FruitsData(ModFruits.BARI_BARI_NO_MI.get(),
            GodsBulwarkAbility.INSTANCE, BarrierEruptionAbility.INSTANCE, GrandRepulsionAbility.INSTANCE);

    /**
     * Index 24 of ALL_FRUITS. ReverseSlowAbility and ReverseSlowSmashAbility are two distinct
     * classes, each passed through its own INSTANCE.
     */
    public static FruitsData NORO_NORO_NO_MI = new FruitsData(ModFruits.NORO_NORO_NO_MI.get(),
            ReverseSlowAbility.INSTANCE, ReverseSlowSmashAbility.INSTANCE, NoromaFieldAbility.INSTANCE);

    /**
     * Index 25 of ALL_FRUITS; three abilities.
     */
    public static FruitsData BANE_BANE_NO_MI = new FruitsData(ModFruits.BANE_BANE_NO_MI.get(),
            SpringDomainAbility.INSTANCE,SpringFajinAbility.INSTANCE,RicochetAbility.INSTANCE);

    /**
     * Index 26 of ALL_FRUITS; three abilities.
     */
    public static FruitsData NAGI_NAGI_NO_MI = new FruitsData(ModFruits.NAGI_NAGI_NO_MI.get(),
            TotalIsolationAbility.INSTANCE, SoundlessStepAbility.INSTANCE, DeadAirAbility.INSTANCE);

    /**
     * Index 27 of ALL_FRUITS; three abilities.
     */
    public static FruitsData NETSU_NETSU_NO_MI = new FruitsData(ModFruits.NETSU_NETSU_NO_MI.get(),
            NettoJigokuAbility.INSTANCE, MeltingPointAbility.INSTANCE, ScorchingFistAbility.INSTANCE);

    /**
     * Index 28 of ALL_FRUITS, built from ModFruits.RYU_RYU_NO_MI_ALLOSAURUS. Four abilities: the
     * Heavy and Walk Point abilities first, then two more.
     */
    public static FruitsData RYU_RYU_NO_MI_MODEL_ALLOSAURUS = new FruitsData(ModFruits.RYU_RYU_NO_MI_ALLOSAURUS.get(),
            AwakenAllosaurusHeavyPointAbility.INSTANCE, AwakenAllosaurusWalkPointAbility.INSTANCE, AncientSpineSawAbility.INSTANCE, ApexPursuitAbility.INSTANCE);

    /**
     * Index 29 of ALL_FRUITS. Four abilities, with the Heavy and Walk Point abilities first.
     */
    public static FruitsData SAI_SAI_NO_MI = new FruitsData(ModFruits.SAI_SAI_NO_MI.get(),
            AwakenSaiHeavyPointAbility.INSTANCE, AwakenSaiWalkPointAbility.INSTANCE,HornDrillAbility.INSTANCE,JuggernautAbility.INSTANCE);

    /**
     * Index 30 of ALL_FRUITS, built from ModFruits.SARA_SARA_NO_MI_AXOLOTL. Five abilities: two
     * Point abilities followed by three others.
     */
    public static FruitsData SARA_SARA_NO_MI_MODEL_AXOLOTL = new FruitsData(ModFruits.SARA_SARA_NO_MI_AXOLOTL.get(),
            AwakenAxolotlHeavyPointAbility.INSTANCE, AwakenAxolotlWalkPointAbility.INSTANCE, CellularOverloadAbility.INSTANCE, ToxicBloomAbility.INSTANCE, ToxicReserveAbility.INSTANCE);

    /**
     * Index 31 of ALL_FRUITS. Four abilities, pairing a Heavy Point ability with a Guard Point
     * ability rather than a Walk one.
     */
    public static FruitsData RYU_RYU_NO_MI_MODEL_BRACHIOSAURUS = new FruitsData(ModFruits.RYU_RYU_NO_MI_BRACHIOSAURUS.get(),
            AwakenBrachiosaurusHeavyPointAbility.INSTANCE, AwakenBrachiosaurusGuardPointAbility.INSTANCE, BrachioStompAbility.INSTANCE, NeckCatapultAbility.INSTANCE);

    /**
     * Index 32 of ALL_FRUITS. Four abilities, led by the Assault and Fly Point abilities.
     */
    public static FruitsData RYU_RYU_NO_MI_MODEL_PTERANODON = new FruitsData(ModFruits.RYU_RYU_NO_MI_PTERANODON.get(),
            AwakenPteranodonAssaultPointAbility.INSTANCE, AwakenPteranodonFlyPointAbility.INSTANCE, TeiKasaneAbility.INSTANCE, DowndraftAbility.INSTANCE);

    /**
     * Null when the reworked-leopard check is true. In that case the ternary evaluates only its
     * null branch, so neither ModFruits.NEKO_NEKO_NO_MI_LEOPARD.get() nor any of the eleven
     * leopard INSTANCE fields is touched, and this class does not load those ability classes. Code
     * that reads this field directly must handle null. When the record is built, it is appended to
     * ALL_FRUITS after the 69 base entries, at index 69.
     */
    public static FruitsData NEKO_NEKO_NO_MI_MODEL_LEOPARD = AwakenAwakenNoMiMod.hasLeopardReworkedInstalled() ? null : new FruitsData(ModFruits.NEKO_NEKO_NO_MI_LEOPARD.get(),
            AwakenLeopardHeavyPointAbility.INSTANCE, AwakenLeopardWalkPointAbility.INSTANCE, ShuganAbility.INSTANCE, ShuganMadaraAbility.INSTANCE,
            TobuShiganBachiAbility.INSTANCE, RankyakuGaichoAbility.INSTANCE, RankyakuHyobiAbility.INSTANCE, TekkaiUtsugiAbility.INSTANCE, SaiDaiRinRokuoganAbility.INSTANCE, MaulingAbility.INSTANCE, TailHoldAbility.INSTANCE);

    /**
     * Index 33 of ALL_FRUITS. Five abilities: the Heavy and Guard Point abilities, then three
     * more. It is declared before the elephant and bison fields and also comes before them in the
     * list.
     */
    public static FruitsData ZOU_ZOU_NO_MI_MODEL_MAMMOTH = new FruitsData(ModFruits.ZOU_ZOU_NO_MI_MAMMOTH.get(),
            AwakenMammothHeavyPointAbility.INSTANCE, AwakenMammothGuardPointAbility.INSTANCE, DroughtCalamityAbility.INSTANCE, DroughtSiphonAbility.INSTANCE, AncientHideAbility.INSTANCE);

    /**
     * The field name says MODEL_ELEPHANT, but the fruit comes from ModFruits.ZOU_ZOU_NO_MI, which
     * has no model suffix. It is declared before the bison field but placed after it in
     * ALL_FRUITS, at index 35. Four abilities.
     */
    public static FruitsData ZOU_ZOU_NO_MI_MODEL_ELEPHANT = new FruitsData(ModFruits.ZOU_ZOU_NO_MI.get(),
            AwakenElephantHeavyPointAbility.INSTANCE, AwakenElephantGuardPointAbility.INSTANCE, IvoryCatastropheAbility.INSTANCE, TrunkGeyserAbility.INSTANCE);

    /**
     * Index 34 of ALL_FRUITS, one position ahead of the elephant record even though it is declared
     * after it. Four abilities, led by the Heavy and Walk Point abilities.
     */
    public static FruitsData USHI_USHI_NO_MI_MODEL_BISON = new FruitsData(ModFruits.USHI_USHI_NO_MI_BISON.get(),
            AwakenBisonHeavyPointAbility.INSTANCE, AwakenBisonWalkPointAbility.INSTANCE, FiddleOverdriveAbility.INSTANCE, ThunderingHerdAbility.INSTANCE);

    /**
     * Index 36 of ALL_FRUITS; three abilities, starting with IngaSamsaraAbility.
     */
    public static FruitsData KARU_KARU_NO_MI = new FruitsData(ModFruits.KARU_KARU_NO_MI.get(),
            IngaSamsaraAbility.INSTANCE, IngaImpactAbility.INSTANCE, KarmicReturnAbility.INSTANCE);

    /**
     * Index 37 of ALL_FRUITS; three abilities.
     */
    public static FruitsData KIRA_KIRA_NO_MI = new FruitsData(ModFruits.KIRA_KIRA_NO_MI.get(),
            GlitteringStormAbility.INSTANCE, BrilliantMeteorAbility.INSTANCE, UnscratchableAbility.INSTANCE);

    /**
     * Index 38 of ALL_FRUITS; three abilities.
     */
    public static FruitsData OTO_OTO_NO_MI = new FruitsData(ModFruits.OTO_OTO_NO_MI.get(),
            RhythmicPurgatoryAbility.INSTANCE, GrandFinaleAbility.INSTANCE, OnTheBeatAbility.INSTANCE);

    /**
     * Index 39 of ALL_FRUITS; three abilities.
     */
    public static FruitsData BARA_BARA_NO_MI = new FruitsData(ModFruits.BARA_BARA_NO_MI.get(),
            DislocationPunchAbility.INSTANCE, BaraBaraParadeAbility.INSTANCE, SeveredGripAbility.INSTANCE);

    /**
     * Index 40 of ALL_FRUITS; three abilities.
     */
    public static FruitsData PERO_PERO_NO_MI = new FruitsData(ModFruits.PERO_PERO_NO_MI.get(),
            CandyTransmutationAbility.INSTANCE, SugarShellAbility.INSTANCE, SugarCoffinAbility.INSTANCE);

    /**
     * Index 41 of ALL_FRUITS; three abilities.
     */
    public static FruitsData BETA_BETA_NO_MI = new FruitsData(ModFruits.BETA_BETA_NO_MI.get(),
            BetaBetaOceanAbility.INSTANCE, BetaBetaSurgeAbility.INSTANCE, SlickPassageAbility.INSTANCE);

    /**
     * Index 42 of ALL_FRUITS; three abilities.
     */
    public static FruitsData DOKU_DOKU_NO_MI = new FruitsData(ModFruits.DOKU_DOKU_NO_MI.get(),
            VenomWorldAbility.INSTANCE, CompoundHydraAbility.INSTANCE, VirulenceAbility.INSTANCE);

    /**
     * Index 43 of ALL_FRUITS; three abilities.
     */
    public static FruitsData HANA_HANA_NO_MI = new FruitsData(ModFruits.HANA_HANA_NO_MI.get(),
            DiosaFleurAbility.INSTANCE, BloomCrusherAbility.INSTANCE, ClutchLockAbility.INSTANCE);

    /**
     * Index 44 of ALL_FRUITS; three abilities.
     */
    public static FruitsData SUPA_SUPA_NO_MI = new FruitsData(ModFruits.SUPA_SUPA_NO_MI.get(),
            KenzanWorldAbility.INSTANCE, RazorCycloneAbility.INSTANCE, SteelRiposteAbility.INSTANCE);

    /**
     * Index 45 of ALL_FRUITS; three abilities.
     */
    public static FruitsData DORU_DORU_NO_MI = new FruitsData(ModFruits.DORU_DORU_NO_MI.get(),
            CandleWorldAbility.INSTANCE, WaxMasterAbility.INSTANCE, WickAbility.INSTANCE);

    /**
     * Index 46 of ALL_FRUITS; three abilities.
     */
    public static FruitsData MERO_MERO_NO_MI = new FruitsData(ModFruits.MERO_MERO_NO_MI.get(),
            LovesPunishmentAbility.INSTANCE, EnthrallingGazeAbility.INSTANCE, HeartReboundAbility.INSTANCE);

    /**
     * Index 47 of ALL_FRUITS; three abilities.
     */
    public static FruitsData DOA_DOA_NO_MI = new FruitsData(ModFruits.DOA_DOA_NO_MI.get(),
            HideAndSeekAbility.INSTANCE, LivingGateAbility.INSTANCE, BackdoorAbility.INSTANCE);

    /**
     * Index 48 of ALL_FRUITS; three abilities.
     */
    public static FruitsData HORO_HORO_NO_MI = new FruitsData(ModFruits.HORO_HORO_NO_MI.get(),
            HollowShroudAbility.INSTANCE, GhostLegionAbility.INSTANCE, PhantomPayloadAbility.INSTANCE);

    /**
     * Index 49 of ALL_FRUITS; three abilities.
     */
    public static FruitsData KAGE_KAGE_NO_MI = new FruitsData(ModFruits.KAGE_KAGE_NO_MI.get(),
            NightmareBanquetAbility.INSTANCE, ShadowMarionetteAbility.INSTANCE, SunlessBrandAbility.INSTANCE);

    /**
     * Index 50 of ALL_FRUITS; three abilities.
     */
    public static FruitsData NIKYU_NIKYU_NO_MI = new FruitsData(ModFruits.NIKYU_NIKYU_NO_MI.get(),
            DaiHanpatsuAbility.INSTANCE, NikyuNoItamiAbility.INSTANCE, UrsusCalamitiAbility.INSTANCE);

    /**
     * Index 51 of ALL_FRUITS; three abilities.
     */
    public static FruitsData YOMI_YOMI_NO_MI = new FruitsData(ModFruits.YOMI_YOMI_NO_MI.get(),
            SoulchillAuraAbility.INSTANCE, SoulReapAbility.INSTANCE, UndyingSoulAbility.INSTANCE);

    /**
     * Index 52 of ALL_FRUITS; three abilities, starting with IceEpochAbility.
     */
    public static FruitsData HIE_HIE_NO_MI = new FruitsData(ModFruits.HIE_HIE_NO_MI.get(),
            IceEpochAbility.INSTANCE, HyosaiAbility.INSTANCE, HyotenAbility.INSTANCE);

    /**
     * Index 53 of ALL_FRUITS; three abilities.
     */
    public static FruitsData MAGU_MAGU_NO_MI = new FruitsData(ModFruits.MAGU_MAGU_NO_MI.get(),
            MeigoNoJidaiAbility.INSTANCE, KagutsuchiAbility.INSTANCE, NetsuryoAbility.INSTANCE);

    /**
     * Index 54 of ALL_FRUITS; three abilities.
     */
    public static FruitsData GURA_GURA_NO_MI = new FruitsData(ModFruits.GURA_GURA_NO_MI.get(),
            TenchiHokaiAbility.INSTANCE, FunshinAbility.INSTANCE, AftershockAbility.INSTANCE);

    /**
     * Index 55 of ALL_FRUITS. One of the four-ability entries that has no Point ability; all four
     * are passed in the order written, starting with KRoomAbility.
     */
    public static FruitsData OPE_OPE_NO_MI = new FruitsData(ModFruits.OPE_OPE_NO_MI.get(),
            KRoomAbility.INSTANCE, ShockWilleAbility.INSTANCE, PunctureWilleAbility.INSTANCE, AnesthesiaAbility.INSTANCE);

    /**
     * Index 56 of ALL_FRUITS; three abilities.
     */
    public static FruitsData MERA_MERA_NO_MI = new FruitsData(ModFruits.MERA_MERA_NO_MI.get(),
            CrownOfFlamesAbility.INSTANCE, CrownFlightAbility.INSTANCE, HomuraAbility.INSTANCE);

    /**
     * Index 57 of ALL_FRUITS, built from ModFruits.TORI_TORI_NO_MI_PHOENIX. Four abilities, led by
     * the Assault and Fly Point abilities.
     */
    public static FruitsData TORI_TORI_NO_MI_MODEL_PHOENIX = new FruitsData(ModFruits.TORI_TORI_NO_MI_PHOENIX.get(),
            AwakenPhoenixAssaultPointAbility.INSTANCE, AwakenPhoenixFlyPointAbility.INSTANCE, AoNoRakkaAbility.INSTANCE, RebirthBlazeAbility.INSTANCE);

    /**
     * Index 58 of ALL_FRUITS; three abilities.
     */
    public static FruitsData ITO_ITO_NO_MI = new FruitsData(ModFruits.ITO_ITO_NO_MI.get(),
            EverWhiteAbility.INSTANCE, BreakWhiteAbility.INSTANCE, WhiteGroundAbility.INSTANCE);

    /**
     * Index 59 of ALL_FRUITS; three abilities.
     */
    public static FruitsData JIKI_JIKI_NO_MI = new FruitsData(ModFruits.JIKI_JIKI_NO_MI.get(),
            AssignWorldAbility.INSTANCE, ScrapTempestAbility.INSTANCE, FerrousDominionAbility.INSTANCE);

    /**
     * Index 60 of ALL_FRUITS; three abilities.
     */
    public static FruitsData WARA_WARA_NO_MI = new FruitsData(ModFruits.WARA_WARA_NO_MI.get(),
            HarvestOfFateAbility.INSTANCE, NailOfFateAbility.INSTANCE, SharedFateAbility.INSTANCE);

    /**
     * Built unconditionally with seven abilities, unlike the leopard field, so it is never null.
     * When the Nika check is true this record still exists but is not in ALL_FRUITS: code
     * iterating the list will not see it, while code reading the field directly will. When
     * included it is the last list element, at index 70 if the leopard record was added and at
     * index 69 otherwise.
     */
    public static FruitsData GOMU_GOMU_NO_MI = new FruitsData(ModFruits.GOMU_GOMU_NO_MI.get(),
            GearFifthAbility.INSTANCE, GomuGomuNoSekaiAbility.INSTANCE, GomuGomuNoMoguraPistolAbility.INSTANCE, GomuGomuNoGigantAbility.INSTANCE, GomuGomuNoKaminariAbility.INSTANCE,
            GomuGomuNoBajrangGunAbility.INSTANCE, GomuGomuNoDawnWhipAbility.INSTANCE);

    /**
     * Index 61 of ALL_FRUITS; three abilities.
     */
    public static FruitsData GORO_GORO_NO_MI = new FruitsData(ModFruits.GORO_GORO_NO_MI.get(),
            KamiNoKuniAbility.INSTANCE, StormstepAbility.INSTANCE, StormSovereignAbility.INSTANCE);

    /**
     * Index 62 of ALL_FRUITS; three abilities.
     */
    public static FruitsData GASU_GASU_NO_MI = new FruitsData(ModFruits.GASU_GASU_NO_MI.get(),
            TaikiAbility.INSTANCE, AsshukuAbility.INSTANCE, ChuwaAbility.INSTANCE);

    /**
     * Index 63 of ALL_FRUITS; three abilities.
     */
    public static FruitsData MOKU_MOKU_NO_MI = new FruitsData(ModFruits.MOKU_MOKU_NO_MI.get(),
            WhiteNightAbility.INSTANCE, WhiteAshAbility.INSTANCE, WhitePlagueAbility.INSTANCE);

    /**
     * Index 64 of ALL_FRUITS; three abilities.
     */
    public static FruitsData YUKI_YUKI_NO_MI = new FruitsData(ModFruits.YUKI_YUKI_NO_MI.get(),
            YukiroAbility.INSTANCE, GokkanAbility.INSTANCE, KanpaAbility.INSTANCE);

    /**
     * Index 65 of ALL_FRUITS; three abilities.
     */
    public static FruitsData PIKA_PIKA_NO_MI = new FruitsData(ModFruits.PIKA_PIKA_NO_MI.get(),
            LightfallDomainAbility.INSTANCE, KousokuAbility.INSTANCE, HiNoMegumiAbility.INSTANCE);

    /**
     * Index 66 of ALL_FRUITS; three abilities.
     */
    public static FruitsData SUNA_SUNA_NO_MI = new FruitsData(ModFruits.SUNA_SUNA_NO_MI.get(),
            SabakuNoOkokuAbility.INSTANCE, SabakuNoSousouAbility.INSTANCE, KawakiAbility.INSTANCE);

    /**
     * Index 67 of ALL_FRUITS; three abilities.
     */
    public static FruitsData ZUSHI_ZUSHI_NO_MI = new FruitsData(ModFruits.ZUSHI_ZUSHI_NO_MI.get(),
            UkiyoAbility.INSTANCE, DeadweightAbility.INSTANCE, ZenithAbility.INSTANCE);

    /**
     * Index 68 of ALL_FRUITS, the last of the 69 entries that are present in every setup.
     */
    public static FruitsData YAMI_YAMI_NO_MI = new FruitsData(ModFruits.YAMI_YAMI_NO_MI.get(),
            KyomuAbility.INSTANCE, SingularityAbility.INSTANCE, GluttonyAbility.INSTANCE);

    /**
     * Holds 69 to 71 records. The 69 base entries keep indices 0 to 68 in every setup. With
     * neither addon present, the list has 71 entries, with leopard at 69 and Gomu at 70. With only
     * the Nika check true, it has 70, with leopard at 69. With only the leopard check true, it has
     * 70, with Gomu at 69. With both true, it has 69. A newly declared fruit field is not included
     * until it is also listed in the static block.
     */
    public static final List<FruitsData> ALL_FRUITS;

    static {
        // Static initializers run in textual order, so this block must stay below every field;
        // placed above them, it would read nulls. Arrays.asList returns a fixed-size list, so it
        // is copied into an ArrayList to allow the conditional add calls. The list order does not
        // follow declaration order everywhere: bison precedes elephant here.
        List<FruitsData> all = new ArrayList<>(Arrays.asList(
                    AWA_AWA_NO_MI, SUKE_SUKE_NO_MI, BOMU_BOMU_NO_MI, DEKA_DEKA_NO_MI, HITO_HITO_NO_MI, HITO_HITO_NO_MI_DAIBUTSU, KAME_KAME_NO_MI, USHI_USHI_NO_MI_MODEL_GIRAFFE,
                    MOGU_MOGU_NO_MI, SUBE_SUBE_NO_MI, SUI_SUI_NO_MI, KOBU_KOBU_NO_MI, MINI_MINI_NO_MI, HISO_HISO_NO_MI, KUKU_KUKU_NO_MI, KACHI_KACHI_NO_MI,
                    SABI_SABI_NO_MI, CHIYU_CHIYU_NO_MI, BAKU_BAKU_NO_MI, HORU_HORU_NO_MI, KILO_KILO_NO_MI, GOE_GOE_NO_MI, ORI_ORI_NO_MI,
                    BARI_BARI_NO_MI, NORO_NORO_NO_MI, BANE_BANE_NO_MI, NAGI_NAGI_NO_MI, NETSU_NETSU_NO_MI, RYU_RYU_NO_MI_MODEL_ALLOSAURUS,
                    SAI_SAI_NO_MI, SARA_SARA_NO_MI_MODEL_AXOLOTL, RYU_RYU_NO_MI_MODEL_BRACHIOSAURUS, RYU_RYU_NO_MI_MODEL_PTERANODON, ZOU_ZOU_NO_MI_MODEL_MAMMOTH, USHI_USHI_NO_MI_MODEL_BISON,
                    ZOU_ZOU_NO_MI_MODEL_ELEPHANT, KARU_KARU_NO_MI, KIRA_KIRA_NO_MI, OTO_OTO_NO_MI, BARA_BARA_NO_MI, PERO_PERO_NO_MI,
                    BETA_BETA_NO_MI, DOKU_DOKU_NO_MI, HANA_HANA_NO_MI, SUPA_SUPA_NO_MI, DORU_DORU_NO_MI, MERO_MERO_NO_MI,
                    DOA_DOA_NO_MI, HORO_HORO_NO_MI, KAGE_KAGE_NO_MI, NIKYU_NIKYU_NO_MI, YOMI_YOMI_NO_MI, HIE_HIE_NO_MI, MAGU_MAGU_NO_MI,
                    GURA_GURA_NO_MI, OPE_OPE_NO_MI, MERA_MERA_NO_MI, TORI_TORI_NO_MI_MODEL_PHOENIX, ITO_ITO_NO_MI, JIKI_JIKI_NO_MI,
                    WARA_WARA_NO_MI, GORO_GORO_NO_MI, GASU_GASU_NO_MI, MOKU_MOKU_NO_MI, YUKI_YUKI_NO_MI, PIKA_PIKA_NO_MI, SUNA_SUNA_NO_MI,
                    ZUSHI_ZUSHI_NO_MI, YAMI_YAMI_NO_MI
        ));
        // Leopard and Gomu are only registered when the dedicated addons that replace them are absent
        if (!AwakenAwakenNoMiMod.hasLeopardReworkedInstalled())
            all.add(NEKO_NEKO_NO_MI_MODEL_LEOPARD);
        // Independent of the leopard check, so either, both or neither optional record may be
        // present. Because Gomu is added after leopard, its index depends on the leopard outcome.
        // The leopard check is made a second time here and must give the same answer as in the
        // leopard field initializer; otherwise null would be added, or a built record skipped.
        if (!AwakenAwakenNoMiMod.hasNikaInstalled())
            all.add(GOMU_GOMU_NO_MI);
        // The wrapper makes add, remove and set throw UnsupportedOperationException. Because the
        // local list is not kept anywhere else, no other code holds a reference through which it
        // could change the contents after this point.
        ALL_FRUITS = Collections.unmodifiableList(all);
    }
}
