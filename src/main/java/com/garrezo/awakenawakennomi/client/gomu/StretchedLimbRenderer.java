package com.garrezo.awakenawakennomi.client.gomu;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Shared geometry for renderers that draw stretched Gear Fifth limbs as textured
 * beams and boxes.
 */
@OnlyIn(Dist.CLIENT)
public abstract class StretchedLimbRenderer extends GearFifthArmRenderer {

    /** A UV rectangle on the texture, in the 0..1 range. */
    protected record Patch(float u0, float v0, float u1, float v1) {
        static Patch pixels(float u0, float v0, float u1, float v1) {
            // Pixel coordinates on a 64×64 layout. E.g. 44 becomes 0.6875.
            return new Patch(u0 / 64f, v0 / 64f, u1 / 64f, v1 / 64f);
        }
    }

    /**
     * A local frame around a centre point, its axes scaled to a unit length. The right
     * axis falls back to the given vector when forward points straight up or down.
     */
    protected record Frame(Vec3 centre, Vec3 right, Vec3 up, Vec3 forward) {
        /**
         * Right and up are normalised, but forward and fallbackRight are only scaled. Both must be
         * passed at unit length for the frame to be uniform.
         */
        static Frame along(Vec3 centre, Vec3 forward, Vec3 fallbackRight, float unit) {
            Vec3 right = forward.m_82537_(UP);
            // A squared length under 1.0E-4 means forward is within 0.01 of vertical.
            right = right.m_82556_() < 1.0E-4 ? fallbackRight : right.m_82541_();
            // Perpendicular to both right and forward.
            Vec3 up = right.m_82537_(forward).m_82541_();
            return new Frame(centre, right.m_82490_(unit), up.m_82490_(unit), forward.m_82490_(unit));
        }

        /** x across, y above, z along the grain. */
        Vec3 at(float x, float y, float z) {
            return centre.m_82549_(right.m_82490_(x)).m_82549_(up.m_82490_(y)).m_82549_(forward.m_82490_(z));
        }
    }

    protected static final Vec3 UP = new Vec3(0, 1, 0);

    // Flat shading per face: top lit, underside darkest.
    protected static final float FRONT = 1.0f;
    protected static final float TOP = 0.92f;
    protected static final float SIDE = 0.80f;
    protected static final float BACK = 0.72f;
    protected static final float BOTTOM = 0.62f;

    protected StretchedLimbRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** Draws a square beam of the given half-width from one point to another; the ends are left open. */
    protected void limb(VertexConsumer vertices, Matrix4f pose, Vec3 from, Vec3 to, Vec3 fallbackRight, float halfWidth, Patch patch, float alpha, int light) {
        Vec3 along = to.m_82546_(from);
        // A limb shorter than 0.01 draws nothing, which also avoids normalising a zero vector.
        if (along.m_82556_() < 1.0E-4) {
            return;
        }
        Vec3 axis = along.m_82541_();
        // Side vector across the limb, with a fallback when the limb points straight up or down.
        Vec3 right = axis.m_82537_(UP);
        right = right.m_82556_() < 1.0E-4 ? fallbackRight : right.m_82541_();
        // Right and up are unit length and perpendicular to the axis, so the beam keeps the same
        // square cross-section at any angle.
        Vec3 up = right.m_82537_(axis).m_82541_();
        Vec3 r = right.m_82490_(halfWidth);
        Vec3 u = up.m_82490_(halfWidth);
        // The four long faces are top, bottom, +right and −right. Each face stretches the whole
        // patch over the limb's length.
        quad(vertices, pose, from.m_82549_(r).m_82549_(u), to.m_82549_(r).m_82549_(u), to.m_82546_(r).m_82549_(u), from.m_82546_(r).m_82549_(u), TOP, alpha, patch, light);
        quad(vertices, pose, from.m_82549_(r).m_82546_(u), to.m_82549_(r).m_82546_(u), to.m_82546_(r).m_82546_(u), from.m_82546_(r).m_82546_(u), BOTTOM, alpha, patch, light);
        quad(vertices, pose, from.m_82549_(r).m_82549_(u), to.m_82549_(r).m_82549_(u), to.m_82549_(r).m_82546_(u), from.m_82549_(r).m_82546_(u), SIDE, alpha, patch, light);
        quad(vertices, pose, from.m_82546_(r).m_82549_(u), to.m_82546_(r).m_82549_(u), to.m_82546_(r).m_82546_(u), from.m_82546_(r).m_82546_(u), SIDE, alpha, patch, light);
    }

    /** A box spanning the given ranges on the frame's axes; front is an extra shade for the +z face. */
    protected void box(VertexConsumer vertices, Matrix4f pose, Frame frame, float x0, float x1, float y0, float y1, float z0, float z1, float tone, float front, Patch patch, int light) {
        // Boxes are always opaque. tone scales every face, and front scales only the +z face.
        quad(vertices, pose, frame.at(x0, y0, z1), frame.at(x1, y0, z1), frame.at(x1, y1, z1), frame.at(x0, y1, z1), FRONT * tone * front, 1f, patch, light);
        quad(vertices, pose, frame.at(x0, y0, z0), frame.at(x1, y0, z0), frame.at(x1, y1, z0), frame.at(x0, y1, z0), BACK * tone, 1f, patch, light);
        quad(vertices, pose, frame.at(x0, y1, z0), frame.at(x1, y1, z0), frame.at(x1, y1, z1), frame.at(x0, y1, z1), TOP * tone, 1f, patch, light);
        quad(vertices, pose, frame.at(x0, y0, z0), frame.at(x1, y0, z0), frame.at(x1, y0, z1), frame.at(x0, y0, z1), BOTTOM * tone, 1f, patch, light);
        quad(vertices, pose, frame.at(x0, y0, z0), frame.at(x0, y1, z0), frame.at(x0, y1, z1), frame.at(x0, y0, z1), SIDE * tone, 1f, patch, light);
        quad(vertices, pose, frame.at(x1, y0, z0), frame.at(x1, y1, z0), frame.at(x1, y1, z1), frame.at(x1, y0, z1), SIDE * tone, 1f, patch, light);
    }

    protected void quad(VertexConsumer vertices, Matrix4f pose, Vec3 a, Vec3 b, Vec3 c, Vec3 d, float shade, float alpha, Patch patch, int light) {
        // Corners a, b, c, d take UVs (u0,v0), (u0,v1), (u1,v1), (u1,v0), so the patch's v axis
        // runs from a to b. In limb that is from `from` to `to`.
        corner(vertices, pose, a, patch.u0(), patch.v0(), shade, alpha, light);
        corner(vertices, pose, b, patch.u0(), patch.v1(), shade, alpha, light);
        corner(vertices, pose, c, patch.u1(), patch.v1(), shade, alpha, light);
        corner(vertices, pose, d, patch.u1(), patch.v0(), shade, alpha, light);
    }

    private void corner(VertexConsumer vertices, Matrix4f pose, Vec3 at, float u, float v, float shade, float alpha, int light) {
        // The shade is written to all three colour channels, which greys the texture.
        vertices.m_252986_(pose, (float) at.f_82479_, (float) at.f_82480_, (float) at.f_82481_)
                .m_85950_(shade, shade, shade, alpha)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_5752_();
    }

}
