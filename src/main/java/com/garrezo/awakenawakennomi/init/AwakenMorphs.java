/*
 * Registers the awakened morphs through AwakenRegistry and, on the client, builds a model layer
 * and a renderer for each zoan morph. Three further morphs are plain forms made by FormMorphInfo;
 * their display name comes from the ability that grants them, and they get no renderer here. The
 * client side collects every zoan morph in FORMS while the Client class initializes.
 * registerLayers then registers the armor layers and each form's layer. addLayers afterwards
 * builds each renderer from the event's context. Every renderer factory first stores a fresh inner
 * and outer armor model in MORPH_ARMORS under its morph, and only then constructs the renderer
 * that reads them.
 */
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
import com.garrezo.awakenawakennomi.renderers.morphs.AwakenPteranodonAssaultPartialMorphRenderer;
import com.garrezo.awakenawakennomi.renderers.morphs.AwakenZoanMorphRenderer;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;


import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.models.morphs.AllosaurusWalkModel;
import xyz.pixelatedw.mineminenomi.models.morphs.BisonWalkModel;
import xyz.pixelatedw.mineminenomi.models.morphs.BrachiosaurusGuardModel;
import xyz.pixelatedw.mineminenomi.models.morphs.BrachiosaurusHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.GiraffeHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.GiraffeWalkModel;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.LeopardWalkModel;
import xyz.pixelatedw.mineminenomi.models.morphs.MammothGuardModel;
import xyz.pixelatedw.mineminenomi.models.morphs.MoguHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.PhoenixFlyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.PteranodonFlyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.SaiHeavyModel;
import xyz.pixelatedw.mineminenomi.models.morphs.SaiWalkModel;
import xyz.pixelatedw.mineminenomi.models.morphs.ZouGuardModel;
import xyz.pixelatedw.mineminenomi.models.morphs.armors.MorphArmorModel;
import xyz.pixelatedw.mineminenomi.models.morphs.partials.PteranodonAssaultModel;

public class AwakenMorphs {

    /**
     * Each field holds a handle from AwakenRegistry.registerMorph; the supplier builds the
     * MorphInfo only when the registry asks for it. The string is the registry path, and layerOf
     * reuses it as the model layer id.
     */
    public static final RegistryObject<MorphInfo> AWAKEN_ALLOSAURUS = AwakenRegistry.registerMorph("awaken_allosaurus", AwakenAllosaurusMorphInfo::new);
    public static final RegistryObject<MorphInfo> AWAKEN_ALLOSAURUS_WALK = AwakenRegistry.registerMorph("awaken_allosaurus_walk", AwakenAllosaurusWalkMorphInfo::new);
    /**
     * The field name drops the "_heavy" suffix that the registry id carries, as several fields
     * below also do, so look up morphs by id rather than by field name.
     */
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

    /**
     * The form string matches the registry path, and the ability is passed as its supplier so that
     * it is resolved only when a name is needed.
     */
    public static final RegistryObject<MorphInfo> AWAKEN_HUMAN = AwakenRegistry.registerMorph("awaken_human", () -> new FormMorphInfo("awaken_human", AwakenHumanFormAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> GEAR_FIFTH = AwakenRegistry.registerMorph("gear_fifth", () -> new FormMorphInfo("gear_fifth", GearFifthAbility.INSTANCE));
    public static final RegistryObject<MorphInfo> GIGANT = AwakenRegistry.registerMorph("gigant", () -> new FormMorphInfo("gigant", GomuGomuNoGigantAbility.INSTANCE));

    /**
     * The body is empty on purpose: calling it forces this class to initialize, which runs every
     * static registerMorph call above before registration closes.
     */
    public static void init() {
    }

    /** A form with no model of its own: the player keeps its body, named after the ability that gives it. */
    private static class FormMorphInfo extends MorphInfo {
        /**
         * Returned as is by getForm; every use in this file sets it to the same text as the
         * registry path.
         */
        private final String form;
        /**
         * Kept as a supplier and resolved on each getDisplayName call, so the ability need not
         * exist when the morph is constructed.
         */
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
            // The name changes with the client language, because it is the ability's localized
            // name rather than a fixed string.
            return this.ability.get().getLocalizedName();
        }
    }

    /**
     * Everything in Client exists only on the physical client, so server-side code must never
     * reference it.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Client {
        /** Armor models drawn over each awakened morph, read by {@code AwakenZoanMorphRenderer}. */
        public static final Map<MorphInfo, MorphArmorEntry> MORPH_ARMORS = new HashMap<>();

        /**
         * Both armor layers share one resource location and differ only by layer name;
         * registerLayers gives the inner one 0.5 inflation and the outer one 1.0.
         */
        public static final ModelLayerLocation ARMOR_INNER = new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "morph_armor"), "inner");
        public static final ModelLayerLocation ARMOR_OUTER = new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "morph_armor"), "outer");

        /**
         * Bundles what the two render events need for one morph: the layer id and its mesh for
         * registerLayers, and the renderer factory for addLayers.
         */
        private record Form(RegistryObject<MorphInfo> morph, ModelLayerLocation layer, Supplier<LayerDefinition> definition,
                            EntityRendererProvider<AbstractClientPlayer> factory) {
        }

        /**
         * Filled only by the static block below, in declaration order, and read by both render
         * events; a morph missing from it gets neither a layer nor a renderer.
         */
        private static final List<Form> FORMS = new ArrayList<>();

        static {
            // each awakened form is drawn with the model of the Mine Mine no Mi form it extends; the forms whose model
            // has no stand-in here get the plain humanoid body
            zoan(AWAKEN_ALLOSAURUS, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_ALLOSAURUS_WALK, AllosaurusWalkModel::createBodyLayer, AllosaurusWalkModel::new);
            zoan(AWAKEN_AXOLOTL, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_AXOLOTL_WALK, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_BISON, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_BISON_WALK, BisonWalkModel::createBodyLayer, BisonWalkModel::new);
            zoan(AWAKEN_BRACHIOSAURUS, BrachiosaurusHeavyModel::createBodyLayer, BrachiosaurusHeavyModel::new);
            zoan(AWAKEN_BRACHIOSAURUS_GUARD, BrachiosaurusGuardModel::createBodyLayer, BrachiosaurusGuardModel::new);
            zoan(AWAKEN_DAIBUTSU, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_ELEPHANT, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_ELEPHANT_GUARD, ZouGuardModel::createBodyLayer, ZouGuardModel::new);
            zoan(AWAKEN_GIRAFFE, GiraffeHeavyModel::createBodyLayer, GiraffeHeavyModel::new);
            zoan(AWAKEN_GIRAFFE_WALK, GiraffeWalkModel::createBodyLayer, GiraffeWalkModel::new);
            zoan(AWAKEN_KAME, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_KAME_GUARD, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_LEOPARD, LeopardHeavyModel::createBodyLayer, LeopardHeavyModel::new);
            zoan(AWAKEN_LEOPARD_WALK, LeopardWalkModel::createBodyLayer, LeopardWalkModel::new);
            zoan(AWAKEN_MAMMOTH, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_MAMMOTH_GUARD, MammothGuardModel::createBodyLayer, MammothGuardModel::new);
            zoan(AWAKEN_MOGU, MoguHeavyModel::createBodyLayer, MoguHeavyModel::new);
            zoan(AWAKEN_PHOENIX, Client::humanoidLayer, HumanoidModel::new);
            zoan(AWAKEN_PHOENIX_FLY, PhoenixFlyModel::createBodyLayer, PhoenixFlyModel::new);
            // The pteranodon assault form needs the partial renderer instead of the zoan one, so
            // it is added by hand, though it follows zoan's pattern: the same layer naming and the
            // armor stored before the renderer is built.
            ModelLayerLocation pteranodon = layerOf(AWAKEN_PTERANODON);
            FORMS.add(new Form(AWAKEN_PTERANODON, pteranodon, PteranodonAssaultModel::createBodyLayer, ctx -> {
                MorphInfo info = armorFor(AWAKEN_PTERANODON.get(), ctx);
                // The lambda captures the local layer id, so the bake uses exactly the location
                // that registerLayers registers for this form.
                return new AwakenPteranodonAssaultPartialMorphRenderer<>(ctx, info, new PteranodonAssaultModel<>(ctx.m_174023_(pteranodon)));
            }));
            zoan(AWAKEN_PTERANODON_FLY, PteranodonFlyModel::createBodyLayer, PteranodonFlyModel::new);
            zoan(AWAKEN_SAI, SaiHeavyModel::createBodyLayer, SaiHeavyModel::new);
            zoan(AWAKEN_SAI_WALK, SaiWalkModel::createBodyLayer, SaiWalkModel::new);
        }

        /**
         * The model must be a client-player entity model that also exposes its arms and head;
         * callers pass a constructor taking the baked root part.
         */
        private static <M extends EntityModel<AbstractClientPlayer> & ArmedModel & HeadedModel> void zoan(
                RegistryObject<MorphInfo> morph, Supplier<LayerDefinition> definition, Function<ModelPart, M> model) {
            // The id is computed once and shared by the layer registration and the bake, so the
            // two cannot drift apart.
            ModelLayerLocation layer = layerOf(morph);
            FORMS.add(new Form(morph, layer, definition, ctx -> {
                // morph.get() runs only when the factory is invoked in addLayers, not while the
                // static block runs, so the registry entry is resolved late.
                MorphInfo info = armorFor(morph.get(), ctx);
                return new AwakenZoanMorphRenderer<>(ctx, info, model.apply(ctx.m_174023_(layer)));
            }));
        }

        private static ModelLayerLocation layerOf(RegistryObject<MorphInfo> morph) {
            // The layer id is the morph's registry id with layer name "main"; for example,
            // AWAKEN_SAI_WALK gives the id ending "awaken_sai_walk" with layer "main".
            return new ModelLayerLocation(morph.getId(), "main");
        }

        private static LayerDefinition humanoidLayer() {
            // Plain humanoid mesh with no cube deformation and no vertical offset, on a 64×64
            // texture.
            return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
        }

        /** Bakes the inner and outer armor worn over {@code info} (read by the renderer's constructor). */
        private static MorphInfo armorFor(MorphInfo info, EntityRendererProvider.Context ctx) {
            // put replaces any earlier entry for the same info, so each rebuild of the renderers
            // leaves only the newest pair of armor models.
            MORPH_ARMORS.put(info, new MorphArmorEntry(new MorphArmorModel<>(ctx.m_174023_(ARMOR_INNER)),
                    new MorphArmorModel<>(ctx.m_174023_(ARMOR_OUTER))));
            // Returning the same info lets the call sit inline in the renderer's arguments; Java
            // evaluates arguments before the constructor runs, so the map entry already exists
            // when the renderer reads it.
            return info;
        }

        /**
         * Because this is a static method of Client, calling it initializes the class first, so
         * the static block has filled FORMS before the loop reads it.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The smaller inflation keeps the inner armor close to the body, and the outer armor's
            // 1.0 sits just over it.
            event.registerLayerDefinition(ARMOR_INNER, () -> MorphArmorModel.createArmorLayer(new CubeDeformation(0.5F)));
            event.registerLayerDefinition(ARMOR_OUTER, () -> MorphArmorModel.createArmorLayer(new CubeDeformation(1.0F)));
            for (Form form : FORMS) {
                // The definition supplier is handed over without being called; the event decides
                // when each mesh is built.
                event.registerLayerDefinition(form.layer(), form.definition());
            }
        }

        /** Builds (or rebuilds) every morph renderer with the context the entity renderers were just built with and hands it to akumalib, which draws a player in that form with it. */
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            for (Form form : FORMS) {
                // Each call creates a new renderer and a new armor entry from this event's
                // context, replacing the ones from any earlier reload.
                com.garrezo.akumalib.api.renderers.morphs.AwakenZoanMorphRenderer.registerFormRenderer(form.morph().get(), form.factory().m_174009_(event.getContext()));
            }
        }

        /**
         * Holds the baked inner and outer armor models for one morph, as stored by armorFor.
         */
        public record MorphArmorEntry(MorphArmorModel<?> inner, MorphArmorModel<?> outer) {
        }
    }
}
