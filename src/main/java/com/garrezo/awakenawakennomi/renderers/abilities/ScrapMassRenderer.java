/*
 * Draws the entity as a cloud of small textured cubes scattered over a flattened sphere that
 * shrinks and sinks as the entity ages. The render method works out progress, spread, opacity and
 * cube count from the mass radius and age, then places each cube by reseeded random draws and
 * emits it through cuboid, face and vertex. Each cube's six faces are four vertices each, written
 * into one buffer for the texture.
 */
package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.jiki.ScrapMassEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ScrapMassRenderer extends EntityRenderer<ScrapMassEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("awakenawakennomi", "textures/blocks/scrap_field.png");

    /**
     * START_SPREAD and END_SPREAD are multiples of the radius that the spread is blended between:
     * 1.15r at the start, 0.28r once the implosion completes.
     */
    private static final float START_SPREAD = 1.15F;
    private static final float END_SPREAD   = 0.28F;
    private static final float HOVER        = 0.85F;
    /**
     * A cube's half-edge is 0.11 times the radius before the random size factor.
     */
    private static final float CHUNK_SIZE   = 0.11F;
    private static final int   MIN_CHUNKS   = 10;
    private static final int   MAX_CHUNKS   = 22;

    public ScrapMassRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(ScrapMassEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(ScrapMassEntity entity, float yaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float radius = entity.getMassRadius();
        // A mass this small has nothing worth drawing, so the frame is skipped.
        if (radius <= 0.01F) return;

        // Progress runs from 0 to 1 over getImplodeTicks: with 40 implode ticks and f_19797_ plus
        // partialTick at 10, t is 0.25 and implosion is 0.0625.
        float t = Mth.m_14036_((entity.f_19797_ + partialTick) / entity.getImplodeTicks(), 0.0F, 1.0F);
        float implosion = t * t;                                   // the crush: slow to open, fast to close
        float spread = radius * Mth.m_14179_(implosion, START_SPREAD, END_SPREAD);
        float chunk  = radius * CHUNK_SIZE;
        // Opacity ramps in over the first fifth of progress: t = 0.1 gives 0.5, so alpha is 127,
        // and from t = 0.2 on it stays at 255.
        int   alpha  = (int) (255 * Mth.m_14036_(t / 0.20F, 0.0F, 1.0F));
        // The count truncates radius × 1.4 and clamps it to 10..22: radius 5 gives 7, raised to
        // 10, and radius 20 gives 28, cut to 22.
        int   count  = Mth.m_14045_((int) (radius * 1.4F), MIN_CHUNKS, MAX_CHUNKS);

        // Seeded per entity so the chunk layout stays stable between frames.
        RandomSource rng = RandomSource.m_216335_(entity.m_19879_() * 0x9E3779B9L);

        poseStack.m_85836_();
        // The cluster hovers at 0.85 × radius and drops to the entity's origin as implosion
        // reaches 1.
        poseStack.m_85837_(0.0D, radius * HOVER * (1.0F - implosion), 0.0D);
        // The whole cluster turns by 9 per tick of age, including partialTick, so the spin stays
        // smooth between ticks.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 9.0F));

        var vc = buffer.m_6299_(RenderType.m_110470_(TEXTURE));
        // The generator is reseeded every frame, so each cube must take its draws in the same
        // order (two doubles, then four floats). Adding or reordering draws reshuffles the whole
        // layout.
        for (int i = 0; i < count; i++) {
            double theta = rng.m_188500_() * Math.PI * 2.0D;
            // Using acos(2u - 1) for the polar angle spreads directions evenly over the sphere
            // rather than bunching them at the poles.
            double phi   = Math.acos(2.0D * rng.m_188500_() - 1.0D);
            // Each cube sits between 0.45 and 1.0 of the current spread from the centre, and
            // vertical offsets are scaled to 70%, flattening the cloud.
            float  base  = spread * (0.45F + rng.m_188501_() * 0.55F);
            float  ox = (float) (Math.sin(phi) * Math.cos(theta)) * base;
            float  oy = (float) Math.cos(phi) * base * 0.7F;
            float  oz = (float) (Math.sin(phi) * Math.sin(theta)) * base;
            // Cube size varies from 0.6 to 1.4 times the base chunk.
            float  size = chunk * (0.6F + rng.m_188501_() * 0.8F);
            float  rx = rng.m_188501_() * 360F;
            float  ry = rng.m_188501_() * 360F;

            poseStack.m_85836_();
            poseStack.m_252880_(ox, oy, oz);
            // The random starting angle rx gains 6 per tick of age, so each cube tumbles on its
            // own.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(rx + (entity.f_19797_ + partialTick) * 6.0F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(ry));
            cuboid(vc, poseStack, size, packedLight, alpha);
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    /**
     * Builds a cube with half-edge h centred on the current origin; each face carries a constant
     * outward normal for lighting.
     */
    private static void cuboid(VertexConsumer vc, PoseStack ps, float h, int light, int alpha) {
        // Both matrices are read once from the current pose, so all six faces share the transform
        // set up by the caller.
        Matrix4f mat = ps.m_85850_().m_252922_();
        Matrix3f nrm = ps.m_85850_().m_252943_();
        // Corners: (-,-,-)..(+,+,+)
        face(vc, mat, nrm, -h, h, h,  h, h, h,  h, h,-h, -h, h,-h,  0, 1, 0, light, alpha); // up
        face(vc, mat, nrm, -h,-h,-h,  h,-h,-h,  h,-h, h, -h,-h, h,  0,-1, 0, light, alpha); // down
        face(vc, mat, nrm, -h,-h, h,  h,-h, h,  h, h, h, -h, h, h,  0, 0, 1, light, alpha); // +Z
        face(vc, mat, nrm,  h,-h,-h, -h,-h,-h, -h, h,-h,  h, h,-h,  0, 0,-1, light, alpha); // -Z
        face(vc, mat, nrm,  h,-h, h,  h,-h,-h,  h, h,-h,  h, h, h,  1, 0, 0, light, alpha); // +X
        face(vc, mat, nrm, -h,-h,-h, -h,-h, h, -h, h, h, -h, h,-h, -1, 0, 0, light, alpha); // -X
    }

    private static void face(VertexConsumer vc, Matrix4f mat, Matrix3f nrm,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             float nx, float ny, float nz, int light, int alpha) {
        // The corners take UVs (0,0), (1,0), (1,1), (0,1) in order, so the whole texture stretches
        // across every face.
        vertex(vc, mat, nrm, x1, y1, z1, 0, 0, nx, ny, nz, light, alpha);
        vertex(vc, mat, nrm, x2, y2, z2, 1, 0, nx, ny, nz, light, alpha);
        vertex(vc, mat, nrm, x3, y3, z3, 1, 1, nx, ny, nz, light, alpha);
        vertex(vc, mat, nrm, x4, y4, z4, 0, 1, nx, ny, nz, light, alpha);
    }

    private static void vertex(VertexConsumer vc, Matrix4f pose, Matrix3f nrm, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz, int light, int alpha) {
        // The vertex colour is white, leaving the texture's colour unchanged, and only alpha
        // carries the fade-in from the render method.
        vc.m_252986_(pose, x, y, z)
          .m_6122_(255, 255, 255, alpha)
          .m_7421_(u, v)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(light)
          .m_252939_(nrm, nx, ny, nz)
          .m_5752_();
    }
}
