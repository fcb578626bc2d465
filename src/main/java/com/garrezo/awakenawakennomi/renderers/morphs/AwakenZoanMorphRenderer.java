package com.garrezo.awakenawakennomi.renderers.morphs;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.models.morphs.armors.MorphArmorModel;

/**
 * Zoan morph renderer that looks up its armor model pair
 * from {@link AwakenMorphs.Client#MORPH_ARMORS} by the {@link MorphInfo}
 * the renderer was constructed for. Passes {@code null} armor models
 * when no registry entry exists.
 */
public class AwakenZoanMorphRenderer<T extends AbstractClientPlayer, M extends EntityModel<T> & ArmedModel & HeadedModel> extends com.garrezo.akumalib.api.renderers.morphs.AwakenZoanMorphRenderer<T, M>
{
	public AwakenZoanMorphRenderer(EntityRendererProvider.Context context, MorphInfo morph, M model)
	{
		// The lookups live in static helpers because they have to run inside the super(...) call.
		// Each helper reads the registry on its own. A morph with no entry gets null for both
		// armor models.
		super(context, morph, model, innerArmor(morph), outerArmor(morph));
	}

	/**
	 * The cast is unchecked: the entry's model is taken to fit T without any check here.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T extends AbstractClientPlayer> MorphArmorModel<T> innerArmor(MorphInfo morph)
	{
		AwakenMorphs.Client.MorphArmorEntry entry = AwakenMorphs.Client.MORPH_ARMORS.get(morph);

		return entry == null ? null : (MorphArmorModel<T>) entry.inner();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T extends AbstractClientPlayer> MorphArmorModel<T> outerArmor(MorphInfo morph)
	{
		AwakenMorphs.Client.MorphArmorEntry entry = AwakenMorphs.Client.MORPH_ARMORS.get(morph);

		return entry == null ? null : (MorphArmorModel<T>) entry.outer();
	}
}
