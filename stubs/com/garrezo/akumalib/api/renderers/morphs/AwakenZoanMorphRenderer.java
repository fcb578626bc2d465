// Stand-in for akumalib's AwakenZoanMorphRenderer: MMnM's morph renderer plus the armor models drawn over an awakened
// zoan form and the awakening smoke layer (client only). Mods hand it the renderer of each awakened form; a player
// whose active morph is one of those forms is drawn by that renderer instead of its own, into the buffers the
// render event hands (the stand-in buffers record the vertices).
package com.garrezo.akumalib.api.renderers.morphs;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

import com.garrezo.akumalib.renderers.layers.AwakenZoanSmokeLayer;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.models.morphs.armors.MorphArmorModel;
import xyz.pixelatedw.mineminenomi.renderers.morphs.MorphRenderer;

public class AwakenZoanMorphRenderer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel & HeadedModel> extends MorphRenderer<T, M> {
    @Nullable
    protected final MorphArmorModel<T> innerArmor;
    @Nullable
    protected final MorphArmorModel<T> outerArmor;
    private static final Map<MorphInfo, EntityRenderer<AbstractClientPlayer>> FORM_RENDERERS = new HashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, RenderLivingEvent.Pre.class, AwakenZoanMorphRenderer::drawForm);
    }

    /** Hands akumalib the renderer of an awakened form (again each time the entity renderers are rebuilt). */
    public static void registerFormRenderer(MorphInfo form, EntityRenderer<AbstractClientPlayer> renderer) {
        FORM_RENDERERS.put(form, renderer);
    }

    /** A player in a handed form is drawn by that form's renderer, in place of the player renderer. */
    private static void drawForm(RenderLivingEvent.Pre<?, ?> event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player) || FORM_RENDERERS.containsValue(event.getRenderer()))
            return;
        EntityRenderer<AbstractClientPlayer> renderer = DevilFruitCapability.get(player).map(df -> FORM_RENDERERS.get(df.getActiveMorph())).orElse(null);
        if (renderer == null)
            return;
        event.setCanceled(true);
        renderer.m_7392_(player, player.m_146908_(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
    }

    public AwakenZoanMorphRenderer(EntityRendererProvider.Context context, MorphInfo morph, M model, @Nullable MorphArmorModel<T> innerArmor,
            @Nullable MorphArmorModel<T> outerArmor) {
        super(context, morph, model);
        this.innerArmor = innerArmor;
        this.outerArmor = outerArmor;
        this.m_115326_(new AwakenZoanSmokeLayer<>(context, this));
    }
}
