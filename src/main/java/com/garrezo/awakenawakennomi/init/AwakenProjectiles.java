/*
 * Registers the mod's projectile entity types and, on the client, binds a renderer to each of
 * them. Each static field holds a RegistryObject from AwakenRegistry.registerEntityType, which
 * receives a builder lambda rather than a type built during field initialization. Calling the
 * empty init() loads the class, which runs all of those field initializers. On the mod event bus,
 * registerEntityRenderers reads every field with get() and pairs its type with a
 * NuProjectileRenderer or NuLightningEntityRenderer factory or a dedicated renderer constructor.
 * The fields and the renderer calls must change together when a projectile is added or removed,
 * because a type with no renderer here has nothing to draw it.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonHelper;
import com.garrezo.awakenawakennomi.client.gomu.BajrangGunRenderer;
import com.garrezo.awakenawakennomi.client.gomu.DawnWhipRenderer;
import com.garrezo.awakenawakennomi.client.gomu.GearFifthArmRenderer;
import com.garrezo.awakenawakennomi.entities.projectiles.awa.BubbleCageProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.bomu.PiercingBlastProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.deka.TitanSmashProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.BajrangGunProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnCymbalProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnPistolProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnRocketProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.DawnWhipProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.KaminariProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.gomu.MoguraPistolProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.hiso.EtherealWhisperProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.horo.PhantomPayloadProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.karu.IngaImpactProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.kira.BrilliantMeteorProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.kira.BrilliantShardProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.kuku.CakeTransmutationProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.mero.HeartReboundProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard.BachiProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard.GaichoProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.nikyu.UrsusCalamitiProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.ori.IronTetherProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.pero.CandyTransmutationProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.ryu.pteranodon.TeiKasaneProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileBlue;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileGreen;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileIndigo;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileOrange;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileRed;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileViolet;
import com.garrezo.awakenawakennomi.entities.projectiles.suke.DiffractionProjectileYellow;
import com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe.AwakenLongneckRamProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe.LongneckRamProjectile;
import com.garrezo.awakenawakennomi.models.entities.projectiles.GaichoModel;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntityRenderer;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileRenderer;
import xyz.pixelatedw.mineminenomi.models.CubeModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.HeartModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.PawModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.RingModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.TokuHollowModel;

/**
 * Subscribing on the MOD bus is what delivers EntityRenderersEvent.RegisterRenderers to the static
 * handler below, because that event is posted on the mod bus and not the game bus.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AwakenProjectiles {
    /**
     * Every field follows the same pattern: a registration name, then a supplier that creates the
     * type from the projectile constructor and passes two floats to m_20699_ and an id string to
     * m_20712_. For several entries below, the render scale repeats the float pair given here.
     */
    public static final RegistryObject<EntityType<LongneckRamProjectile>> BIGAN = AwakenRegistry.registerEntityType("ReworkedBigan",
            () -> AwakenRegistry.createEntityType(LongneckRamProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:bigan"));
    /**
     * Identical to BIGAN apart from the projectile class and the two strings, with the same 1f
     * pair; only its renderer below makes it larger.
     */
    public static final RegistryObject<EntityType<AwakenLongneckRamProjectile>> AWAKEN_BIGAN = AwakenRegistry.registerEntityType("ReworkedAwakenBigan",
            () -> AwakenRegistry.createEntityType(AwakenLongneckRamProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:awaken_bigan"));
    public static final RegistryObject<EntityType<BubbleCageProjectile>> BUBBLE_CAGE = AwakenRegistry.registerEntityType("BubbleCage",
            () -> AwakenRegistry.createEntityType(BubbleCageProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:bubble_cage"));
    public static final RegistryObject<EntityType<PiercingBlastProjectile>> PIERCING_BLAST = AwakenRegistry.registerEntityType("PiercingBlast",
            () -> AwakenRegistry.createEntityType(PiercingBlastProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:piercing_blast"));
    public static final RegistryObject<EntityType<TitanSmashProjectile>> TITAN_SMASH = AwakenRegistry.registerEntityType("TitanSmash",
            () -> AwakenRegistry.createEntityType(TitanSmashProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:titan_smash"));
    public static final RegistryObject<EntityType<DawnPistolProjectile>> DAWN_PISTOL = AwakenRegistry.registerEntityType("DawnPistol",
            () -> AwakenRegistry.createEntityType(DawnPistolProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:dawn_pistol"));
    public static final RegistryObject<EntityType<DawnCymbalProjectile>> DAWN_CYMBAL = AwakenRegistry.registerEntityType("DawnCymbal",
            () -> AwakenRegistry.createEntityType(DawnCymbalProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:dawn_cymbal"));
    public static final RegistryObject<EntityType<DawnRocketProjectile>> DAWN_ROCKET = AwakenRegistry.registerEntityType("DawnRocket",
            () -> AwakenRegistry.createEntityType(DawnRocketProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:dawn_rocket"));
    public static final RegistryObject<EntityType<MoguraPistolProjectile>> MOGURA_PISTOL = AwakenRegistry.registerEntityType("MoguraPistol",
            () -> AwakenRegistry.createEntityType(MoguraPistolProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:mogura_pistol"));
    public static final RegistryObject<EntityType<KaminariProjectile>> KAMINARI = AwakenRegistry.registerEntityType("Kaminari",
            () -> AwakenRegistry.createEntityType(KaminariProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:kaminari"));
    public static final RegistryObject<EntityType<BajrangGunProjectile>> BAJRANG_GUN = AwakenRegistry.registerEntityType("BajrangGun", 
            () -> AwakenRegistry.createEntityType(BajrangGunProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:bajrang_gun"));
    /**
     * The explicit type argument pins the builder's generic type to DawnWhipProjectile, where most
     * other entries leave it to inference; the diffraction entries do the same.
     */
    public static final RegistryObject<EntityType<DawnWhipProjectile>> DAWN_WHIP = AwakenRegistry.registerEntityType("DawnWhip", 
            () -> AwakenRegistry.<DawnWhipProjectile>createEntityType(DawnWhipProjectile::new).m_20699_(1f, 1f).m_20712_("awakenawakennomi:dawn_whip"));
    /**
     * The 5f pair matches the single setScale(5.0) given to this projectile's ring renderer.
     */
    public static final RegistryObject<EntityType<EtherealWhisperProjectile>> ETHEREAL_WHISPER = AwakenRegistry.registerEntityType("Ethereal Whisper",
            () -> AwakenRegistry.createEntityType(EtherealWhisperProjectile::new).m_20699_(5f, 5f).m_20712_("awakenawakennomi:ethereal_whisper"));
    /**
     * The 3f pair here is separate from the 6.0, 6.0, 1.5 scale its arm-skin renderer uses, so the
     * two do not follow each other.
     */
    public static final RegistryObject<EntityType<IngaImpactProjectile>> INGA_IMPACT = AwakenRegistry.registerEntityType("IngaImpact",
            () -> AwakenRegistry.createEntityType(IngaImpactProjectile::new).m_20699_(3f, 3f).m_20712_("awakenawakennomi:inga_impact"));
    public static final RegistryObject<EntityType<CakeTransmutationProjectile>> CAKE_TRANSMUTATION = AwakenRegistry.registerEntityType("Cake Transmutation",
            () -> AwakenRegistry.createEntityType(CakeTransmutationProjectile::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:cake_transmutation"));
    public static final RegistryObject<EntityType<CandyTransmutationProjectile>> CANDY_TRANSMUTATION = AwakenRegistry.registerEntityType("Candy Transmutation",
            () -> AwakenRegistry.createEntityType(CandyTransmutationProjectile::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:candy_transmutation"));
    /**
     * The seven diffraction fields share the 0.5f pair and differ only in class and strings; their
     * renderers below differ only in color.
     */
    public static final RegistryObject<EntityType<DiffractionProjectileBlue>> DIFFRACTION_BLUE = AwakenRegistry.registerEntityType("DiffractionBlue",
            () -> AwakenRegistry.<DiffractionProjectileBlue>createEntityType(DiffractionProjectileBlue::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_blue"));
    public static final RegistryObject<EntityType<DiffractionProjectileIndigo>> DIFFRACTION_INDIGO = AwakenRegistry.registerEntityType("DiffractionIndigo",
            () -> AwakenRegistry.<DiffractionProjectileIndigo>createEntityType(DiffractionProjectileIndigo::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_indigo"));
    public static final RegistryObject<EntityType<DiffractionProjectileViolet>> DIFFRACTION_VIOLET = AwakenRegistry.registerEntityType("DiffractionViolet",
            () -> AwakenRegistry.<DiffractionProjectileViolet>createEntityType(DiffractionProjectileViolet::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_violet"));
    public static final RegistryObject<EntityType<DiffractionProjectileRed>> DIFFRACTION_RED = AwakenRegistry.registerEntityType("DiffractionRed",
            () -> AwakenRegistry.<DiffractionProjectileRed>createEntityType(DiffractionProjectileRed::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_red"));
    public static final RegistryObject<EntityType<DiffractionProjectileOrange>> DIFFRACTION_ORANGE = AwakenRegistry.registerEntityType("DiffractionOrange",
            () -> AwakenRegistry.<DiffractionProjectileOrange>createEntityType(DiffractionProjectileOrange::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_orange"));
    public static final RegistryObject<EntityType<DiffractionProjectileYellow>> DIFFRACTION_YELLOW = AwakenRegistry.registerEntityType("DiffractionYellow",
            () -> AwakenRegistry.<DiffractionProjectileYellow>createEntityType(DiffractionProjectileYellow::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_yellow"));
    public static final RegistryObject<EntityType<DiffractionProjectileGreen>> DIFFRACTION_GREEN = AwakenRegistry.registerEntityType("DiffractionGreen",
            () -> AwakenRegistry.<DiffractionProjectileGreen>createEntityType(DiffractionProjectileGreen::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:diffraction_green"));
    /**
     * The 2.5f pair matches the setScale(2.5) on the hollow-model renderer below.
     */
    public static final RegistryObject<EntityType<PhantomPayloadProjectile>> PHANTOM_PAYLOAD = AwakenRegistry.registerEntityType("PhantomPayload",
            () -> AwakenRegistry.createEntityType(PhantomPayloadProjectile::new).m_20699_(2.5f, 2.5f).m_20712_("awakenawakennomi:phantom_payload"));
    /**
     * The 3.0f pair matches the setScale(3.0) on the meteor renderer.
     */
    public static final RegistryObject<EntityType<BrilliantMeteorProjectile>> BRILLIANT_METEOR = AwakenRegistry.registerEntityType("BrilliantMeteor",
            () -> AwakenRegistry.createEntityType(BrilliantMeteorProjectile::new).m_20699_(3.0f, 3.0f).m_20712_("awakenawakennomi:brilliant_meteor"));
    public static final RegistryObject<EntityType<BrilliantShardProjectile>> BRILLIANT_SHARD = AwakenRegistry.registerEntityType("BrilliantShard",
            () -> AwakenRegistry.createEntityType(BrilliantShardProjectile::new).m_20699_(0.5f, 0.5f).m_20712_("awakenawakennomi:brilliant_shard"));

    /**
     * The 2.0f pair matches the setScale(2.0) on the heart renderer.
     */
    public static final RegistryObject<EntityType<HeartReboundProjectile>> HEART_REBOUND = AwakenRegistry.registerEntityType("HeartRebound",
            () -> AwakenRegistry.createEntityType(HeartReboundProjectile::new).m_20699_(2.0f, 2.0f).m_20712_("awakenawakennomi:heart_rebound"));
    public static final RegistryObject<EntityType<UrsusCalamitiProjectile>> URSUS_CALAMITI = AwakenRegistry.registerEntityType("UrsusCalamiti",
            () -> AwakenRegistry.createEntityType(UrsusCalamitiProjectile::new).m_20699_(2.0f, 2.0f).m_20712_("awakenawakennomi:ursus_calamiti"));
    /**
     * The 0.6f pair matches the 0.6f values passed to this projectile's ring renderer.
     */
    public static final RegistryObject<EntityType<IronTetherProjectile>> IRON_TETHER = AwakenRegistry.registerEntityType("IronTether",
            () -> AwakenRegistry.createEntityType(IronTetherProjectile::new).m_20699_(0.6f, 0.6f).m_20712_("awakenawakennomi:iron_tether"));
    /**
     * The only field whose two floats differ, 4.0f then 0.5f; its render scale of 12.0, 0.1, 1.5
     * is set on its own and is not derived from these values.
     */
    public static final RegistryObject<EntityType<TeiKasaneProjectile>> TEI_KASANE = AwakenRegistry.registerEntityType("TeiKasane",
            () -> AwakenRegistry.createEntityType(TeiKasaneProjectile::new).m_20699_(4.0f, 0.5f).m_20712_("awakenawakennomi:tei_kasane"));
    public static final RegistryObject<EntityType<BachiProjectile>> BACHI = AwakenRegistry.registerEntityType("Bachi",
            () -> AwakenRegistry.createEntityType(BachiProjectile::new).m_20699_(0.4f, 0.4f).m_20712_("awakenawakennomi:bachi"));
    public static final RegistryObject<EntityType<GaichoProjectile>> GAICHO = AwakenRegistry.registerEntityType("Gaicho",
            () -> AwakenRegistry.createEntityType(GaichoProjectile::new).m_20699_(0.8f, 0.8f).m_20712_("awakenawakennomi:gaicho"));

    /**
     * Having no body is enough: any call to a static method initializes the class first, which
     * runs every RegistryObject field initializer above.
     */
    public static void init() { }

    /**
     * Marks the handler as client-only, which keeps it off dedicated servers, where the client
     * classes it touches (Minecraft, the renderers and models) are not present.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each supplier builds a fresh model whenever it is invoked, so construction waits until a
        // factory asks for it rather than happening during this event. cubeModel is shared by most
        // renderers below, so changing it changes all of them.
        Supplier<CubeModel<NuProjectileEntity>> cubeModel = () -> new CubeModel<>(Minecraft.m_91087_().m_167973_().m_171103_(CubeModel.LAYER_LOCATION));
        Supplier<RingModel<NuProjectileEntity>> ringModel = () -> new RingModel<>(Minecraft.m_91087_().m_167973_().m_171103_(RingModel.LAYER_LOCATION));
        Supplier<PawModel<NuProjectileEntity>> pawModel = () -> new PawModel<>(Minecraft.m_91087_().m_167973_().m_171103_(PawModel.LAYER_LOCATION));
        // Kept in a local because only the ethereal whisper renderer uses this texture from the
        // mod's own namespace.
        ResourceLocation etherealWhisperTexture = new ResourceLocation("awakenawakennomi", "textures/models/projectiles/ethereal_whisper.png");

        // Every get() call reads an already registered type, so this handler relies on entity
        // registration having finished before the renderer event fires.
        event.registerEntityRenderer(BIGAN.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setColor("F2C46C").setScale(1, 1, 1));
        // Same color as BIGAN, but the first two axes grow from 1 to 1.25, a 25% increase, while
        // the third stays at 1.
        event.registerEntityRenderer(AWAKEN_BIGAN.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setColor("F2C46C").setScale(1.25, 1.25, 1));
        // Scaled evenly to 1.5 on all three axes, unlike the 1f pair used at registration.
        event.registerEntityRenderer(BUBBLE_CAGE.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setColor("#D1C5EA").setScale(1.5, 1.5, 1.5));
        // The ring model is shared with the ethereal whisper renderer, which is why the two differ
        // only in texture, color and scale.
        event.registerEntityRenderer(IRON_TETHER.get(), new NuProjectileRenderer.Factory().setModel(ringModel).setColor("#11308D").setScale(0.6f, 0.6f, 0.6f));
        // The 0.25, 0.25, 3.0 scale stretches the glowing cube twelve times longer on its third
        // axis than on the other two; cake and candy transmutation reuse this exact shape.
        event.registerEntityRenderer(PIERCING_BLAST.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#FF8C00").setScale(0.25, 0.25, 3.0));
        // No model is set; the arm skin is drawn instead. The first two axes take
        // TitanSmashProjectile.PROJECTILE_SIZE, so changing that constant resizes the rendered
        // projectile, while the third axis stays fixed at 1.0.
        event.registerEntityRenderer(TITAN_SMASH.get(), new NuProjectileRenderer.Factory().setUseArmSkin().setScale(TitanSmashProjectile.PROJECTILE_SIZE, TitanSmashProjectile.PROJECTILE_SIZE, 1.0));
        // Uses the one-argument setScale, unlike most entries here, which pass three axes.
        event.registerEntityRenderer(ETHEREAL_WHISPER.get(), new NuProjectileRenderer.Factory().setModel(ringModel).setTexture(etherealWhisperTexture).setScale(5.0));
        // Like TITAN_SMASH it draws the arm skin, but with fixed axes of 6.0, 6.0 and 1.5 rather
        // than a constant from the projectile class.
        event.registerEntityRenderer(INGA_IMPACT.get(), new NuProjectileRenderer.Factory().setUseArmSkin().setScale(6.0, 6.0, 1.5));
        // Shares its shape and glow with PIERCING_BLAST and CANDY_TRANSMUTATION; only the color
        // tells them apart.
        event.registerEntityRenderer(CAKE_TRANSMUTATION.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#A9F85B").setScale(0.25, 0.25, 3.0));
        event.registerEntityRenderer(CANDY_TRANSMUTATION.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#FF69B4").setScale(0.25, 0.25, 3.0));
        // The seven diffraction renderers share the glowing cube and a 0.25, 0.25, 50.0 scale, so
        // each is 200 times longer on its third axis than on the others; only the color changes
        // from one entry to the next.
        event.registerEntityRenderer(DIFFRACTION_BLUE.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#0000FF").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_INDIGO.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#4B0082").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_VIOLET.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#EE82EE").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_RED.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#FF0000").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_ORANGE.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#FFA500").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_YELLOW.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#FFFF00").setScale(0.25, 0.25, 50.0));
        event.registerEntityRenderer(DIFFRACTION_GREEN.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#00FF00").setScale(0.25, 0.25, 50.0));
        // Declared at this point because only PHANTOM_PAYLOAD uses the hollow model.
        Supplier<TokuHollowModel<NuProjectileEntity>> tokuHollowModel = () -> new TokuHollowModel<>(Minecraft.m_91087_().m_167973_().m_171103_(TokuHollowModel.LAYER_LOCATION));
        // The texture's namespace is mineminenomi, not this mod, so the file comes from that
        // library's assets and must exist there.
        event.registerEntityRenderer(PHANTOM_PAYLOAD.get(), new NuProjectileRenderer.Factory().setModel(tokuHollowModel).setTexture(new ResourceLocation("mineminenomi", "textures/models/projectiles/toku_hollow.png")).setScale(2.5));
        // Unlike BRILLIANT_SHARD this cube does not call setGlowing, and its single 3.0 scale
        // equals the 3.0f pair at registration.
        event.registerEntityRenderer(BRILLIANT_METEOR.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setColor("#00FAFA").setScale(3.0));
        // The 0.3, 0.3, 0.9 scale makes the shard three times longer on its third axis than on the
        // other two.
        event.registerEntityRenderer(BRILLIANT_SHARD.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#A8FFFF").setScale(0.3, 0.3, 0.9));

        // Like the hollow model, this is built lazily and used by one renderer, whose texture also
        // comes from the mineminenomi namespace.
        Supplier<HeartModel<NuProjectileEntity>> heartModel = () -> new HeartModel<>(Minecraft.m_91087_().m_167973_().m_171103_(HeartModel.LAYER_LOCATION));
        event.registerEntityRenderer(HEART_REBOUND.get(), new NuProjectileRenderer.Factory().setModel(heartModel).setTexture(new ResourceLocation("mineminenomi", "textures/models/projectiles/mero_mero_mellow.png")).setScale(2.0));

        // The three dawn projectiles share one renderer class. The constructor reference serves as
        // the renderer provider, so each type gets its own GearFifthArmRenderer built from the
        // provider context.
        event.registerEntityRenderer(AwakenProjectiles.DAWN_PISTOL.get(), GearFifthArmRenderer::new);
        event.registerEntityRenderer(AwakenProjectiles.DAWN_CYMBAL.get(), GearFifthArmRenderer::new);
        event.registerEntityRenderer(AwakenProjectiles.DAWN_ROCKET.get(), GearFifthArmRenderer::new);
        // Uses the lightning renderer factory with a texture from this mod's assets instead of a
        // cube or model.
        event.registerEntityRenderer(AwakenProjectiles.MOGURA_PISTOL.get(), new NuLightningEntityRenderer.Factory().setTexture(new ResourceLocation("awakenawakennomi", "textures/models/projectiles/mogura_tendril.png")));
        event.registerEntityRenderer(AwakenProjectiles.BAJRANG_GUN.get(), BajrangGunRenderer::new);
        event.registerEntityRenderer(AwakenProjectiles.DAWN_WHIP.get(), DawnWhipRenderer::new);
        // Uses the same lightning factory as MOGURA_PISTOL but switches on lightning mode and sets
        // no texture.
        event.registerEntityRenderer(AwakenProjectiles.KAMINARI.get(), new NuLightningEntityRenderer.Factory().setLightningMode());
 
        // The only entry here whose color is passed as an int rather than a hex string, together
        // with the paw model from the supplier above.
        event.registerEntityRenderer(AwakenProjectiles.URSUS_CALAMITI.get(), new NuProjectileRenderer.Factory().setModel(pawModel).setColor(0x33F8F8FF).setScale(1.0));
        // The glowing cube is 0.25, 0.25, 3.5, fourteen times longer on its third axis than on the
        // others.
        event.registerEntityRenderer(AwakenProjectiles.BACHI.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor("#CDFFF2").setScale(0.25, 0.25, 3.5));
        // GaichoModel comes from this mod's models package, unlike the cube, ring, paw, hollow and
        // heart models, which come from the mineminenomi library.
        Supplier<GaichoModel<NuProjectileEntity>> gaichoModel = () -> new GaichoModel<>(Minecraft.m_91087_().m_167973_().m_171103_(GaichoModel.LAYER_LOCATION));
        event.registerEntityRenderer(GAICHO.get(), new NuProjectileRenderer.Factory().setModel(gaichoModel).setGlowing().setColor("#B1B1E1").setScale(1.0, 1.0, 1.0));
        // The color is converted to hex from AwakenPteranodonHelper.TEI_KASANE_PROJECTILE_COLOR,
        // so changing that constant recolors this renderer; the 12.0, 0.1, 1.5 scale makes it wide
        // and very thin.
        event.registerEntityRenderer(AwakenProjectiles.TEI_KASANE.get(), new NuProjectileRenderer.Factory().setModel(cubeModel).setGlowing().setColor(InoHelper.colorToHex(AwakenPteranodonHelper.TEI_KASANE_PROJECTILE_COLOR)).setScale(12.0, 0.1, 1.5));
    }
}
