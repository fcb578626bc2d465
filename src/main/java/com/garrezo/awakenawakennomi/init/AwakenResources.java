/*
 * Gathers fixed texture locations as shared constants, so other code uses one ResourceLocation per
 * effect texture instead of rebuilding paths. All of them are in the awakenawakennomi namespace
 * under textures/models/effect.
 */
package com.garrezo.awakenawakennomi.init;

import net.minecraft.resources.ResourceLocation;

public class AwakenResources
{
    /**
     * Five numbered friction textures whose numbers are only part of the file names. Each path has
     * to match a PNG of exactly that name in the mod's resources.
     */
    public static final ResourceLocation FRICTION_1 = new ResourceLocation("awakenawakennomi", "textures/models/effect/friction_1.png");
    public static final ResourceLocation FRICTION_2 = new ResourceLocation("awakenawakennomi", "textures/models/effect/friction_2.png");
    public static final ResourceLocation FRICTION_3 = new ResourceLocation("awakenawakennomi", "textures/models/effect/friction_3.png");
    public static final ResourceLocation FRICTION_4 = new ResourceLocation("awakenawakennomi", "textures/models/effect/friction_4.png");
    public static final ResourceLocation FRICTION_5 = new ResourceLocation("awakenawakennomi", "textures/models/effect/friction_5.png");

    /**
     * Inferno textures use the same numbering as the friction set, 1 through 5, with the same rule
     * that every name must exist as a PNG.
     */
    public static final ResourceLocation INFERNO_1 = new ResourceLocation("awakenawakennomi", "textures/models/effect/inferno_1.png");
    public static final ResourceLocation INFERNO_2 = new ResourceLocation("awakenawakennomi", "textures/models/effect/inferno_2.png");
    public static final ResourceLocation INFERNO_3 = new ResourceLocation("awakenawakennomi", "textures/models/effect/inferno_3.png");
    public static final ResourceLocation INFERNO_4 = new ResourceLocation("awakenawakennomi", "textures/models/effect/inferno_4.png");
    public static final ResourceLocation INFERNO_5 = new ResourceLocation("awakenawakennomi", "textures/models/effect/inferno_5.png");

    /**
     * Single-image effect textures that have no numbered variants.
     */
    public static final ResourceLocation TOTAL_ISOLATION = new ResourceLocation("awakenawakennomi", "textures/models/effect/total_isolation.png");
    public static final ResourceLocation WAX_PETRIFY = new ResourceLocation("awakenawakennomi", "textures/models/effect/wax_petrify.png");
    public static final ResourceLocation SHADOW_BOOST = new ResourceLocation("awakenawakennomi", "textures/models/effect/shadow_boost.png");
}
