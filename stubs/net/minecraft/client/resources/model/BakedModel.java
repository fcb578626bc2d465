// Stand-in for Minecraft 1.20.1's BakedModel (with Forge 47's IForgeBakedModel defaults folded in): quads and render flags.
package net.minecraft.client.resources.model;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    /** getQuads(state, side, random) */
    List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random);

    /** useAmbientOcclusion() */
    boolean m_7541_();

    /** isGui3d() */
    boolean m_7539_();

    /** usesBlockLight() */
    boolean m_7547_();

    /** isCustomRenderer() */
    boolean m_7521_();

    /** getParticleIcon() */
    TextureAtlasSprite m_6160_();

    /** getOverrides() */
    ItemOverrides m_7343_();

    /** Forge: getQuads with model data and render type (defaults to the vanilla query). */
    default List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random,
            ModelData data, @Nullable RenderType renderType) {
        return m_213637_(state, side, random);
    }

    /** Forge: getModelData(level, pos, state, data): the data the chunk renderer passes to getQuads for this block (as given). */
    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        return modelData;
    }

    /** Forge: getParticleIcon with model data. */
    default TextureAtlasSprite getParticleIcon(ModelData data) {
        return m_6160_();
    }
}
