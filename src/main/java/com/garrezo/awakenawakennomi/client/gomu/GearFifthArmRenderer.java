/*
 * Renders stretched-arm entities using the arm skin. The texture is swapped for the one from
 * GearFifthSkins when the owner is a client player whom GomuAwakenHelper reports in Gear Fifth.
 * Otherwise the parent's texture is used.
 */
package com.garrezo.awakenawakennomi.client.gomu;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity;
import xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntityRenderer;

/**
 * Rendu des bras étirés : pour un joueur en Gear Fifth, la peau blanchie fournie par
 * {@link GearFifthSkins} ; sinon la texture habituelle.
 */
@OnlyIn(Dist.CLIENT)
public class GearFifthArmRenderer extends NuLightningEntityRenderer {

    public GearFifthArmRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.setUseArmSkin();
    }

    @Override
    public ResourceLocation getTextureLocation(NuLightningEntity entity) {
        // A null or non-player owner fails the pattern match and falls through to the default
        // texture.
        if (entity.getOwner() instanceof AbstractClientPlayer player && GomuAwakenHelper.isInGearFifth(player)) {
            return GearFifthSkins.textureFor(player);
        }
        return super.getTextureLocation(entity);
    }

    /**
     * The generic lookup casts any entity to NuLightningEntity and routes it to the typed
     * overload, so it gets the same Gear Fifth check.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((NuLightningEntity) entity);
    }
}
