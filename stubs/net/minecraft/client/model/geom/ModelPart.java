// Stand-in for Minecraft 1.20.1's ModelPart: a real part tree (pose fields, visibility, named children, cubes); render writes each visible cube's 6 faces to the buffer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Holds a part's pose, scale, visibility, cubes and named children. render pushes the pose stack
 * and applies translation (pixels to blocks), then Z-Y-X rotation, then scale. It writes the cubes
 * unless skipDraw, then recurses into the children and pops, so each child is posed relative to
 * its parent. Hidden parts, and parts with no cubes and no children, draw nothing.
 */
public final class ModelPart {
    /** x, y, z */
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    /** xRot, yRot, zRot */
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    /** xScale, yScale, zScale */
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    /** visible */
    public boolean f_104207_ = true;
    /** skipDraw */
    public boolean f_233556_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** getChild(name): like MC, a missing child is an error */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** setInitialPose(PartPose) */
    public void m_233560_(PartPose pose) {
        this.initialPose = pose;
    }

    /** loadPose(PartPose) */
    public void m_171322_(PartPose pose) {
        f_104200_ = pose.f_171405_;
        f_104201_ = pose.f_171406_;
        f_104202_ = pose.f_171407_;
        f_104203_ = pose.f_171408_;
        f_104204_ = pose.f_171409_;
        f_104205_ = pose.f_171410_;
        f_233553_ = f_233554_ = f_233555_ = 1.0F;
    }

    /** copyFrom(ModelPart): pose only */
    public void m_104315_(ModelPart other) {
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }

    /** translateAndRotate(PoseStack): pixels to blocks, then Z-Y-X rotation and scale */
    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) {
            poseStack.m_85841_(f_233553_, f_233554_, f_233555_);
        }
    }

    /** render(PoseStack, VertexConsumer, light, overlay) */
    public void m_104301_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay) {
        m_104306_(poseStack, buffer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** render(PoseStack, VertexConsumer, light, overlay, r, g, b, a): visible parts write their cubes (4 vertices a face), then their children */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        if (!f_233556_) {
            Matrix4f pose = poseStack.m_85850_().m_252922_();
            Matrix3f normal = poseStack.m_85850_().m_252943_();
            for (Cube c : cubes) c.compile(pose, normal, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        for (ModelPart child : children.values()) child.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    private void collect(List<ModelPart> out) {
        out.add(this);
        for (ModelPart child : children.values()) child.collect(out);
    }

    public static final class Cube {
        /** minX, minY, minZ, maxX, maxY, maxZ */
        public final float f_104335_;
        public final float f_104336_;
        public final float f_104337_;
        public final float f_104338_;
        public final float f_104339_;
        public final float f_104340_;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            this.f_104335_ = x - growX;
            this.f_104336_ = y - growY;
            this.f_104337_ = z - growZ;
            this.f_104338_ = x + width + growX;
            this.f_104339_ = y + height + growY;
            this.f_104340_ = z + depth + growZ;
        }

        /** Writes the six faces (pixel units, 16 to a block). */
        void compile(Matrix4f pose, Matrix3f normal, VertexConsumer out, int light, int overlay, float r, float g, float b, float a) {
            float x0 = f_104335_ / 16.0F, y0 = f_104336_ / 16.0F, z0 = f_104337_ / 16.0F;
            float x1 = f_104338_ / 16.0F, y1 = f_104339_ / 16.0F, z1 = f_104340_ / 16.0F;
            float[][] faces = {
                    {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, 0, -1, 0},
                    {x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, 0, 1, 0},
                    {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, 0, 0, -1},
                    {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, 0, 0, 1},
                    {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, -1, 0, 0},
                    {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, 1, 0, 0}};
            for (float[] f : faces) {
                for (int i = 0; i < 4; i++) {
                    out.m_252986_(pose, f[i * 3], f[i * 3 + 1], f[i * 3 + 2]).m_85950_(r, g, b, a).m_7421_(i == 1 || i == 2 ? 1 : 0, i >= 2 ? 1 : 0)
                            .m_86008_(overlay).m_85969_(light).m_252939_(normal, f[12], f[13], f[14]).m_5752_();
                }
            }
        }
    }
}
