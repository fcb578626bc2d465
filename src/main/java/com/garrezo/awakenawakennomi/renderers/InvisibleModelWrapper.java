/*
 * Wraps a block's baked model so that blocks registered as invisible render no quads, while
 * everything else behaves like the wrapped model. getModelData stores the block position in the
 * model data. getQuads reads that position back, or falls back to RenderPosHolder, and asks
 * InvisibleBlockManager whether to hide the block. Every other call is forwarded to the wrapped
 * model unchanged.
 */
package com.garrezo.awakenawakennomi.renderers;

import com.garrezo.awakenawakennomi.common.InvisibleBlockManager;
import com.garrezo.awakenawakennomi.models.MyModelProperties;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Retourne une liste vide de quads si le bloc correspondant à cette position
 * est enregistré comme invisible dans InvisibleBlockManager.
 *
 * Deux sources possibles pour la position :
 *  - Via MyModelProperties.POS     : position portée par le ModelData
 *  - Via RenderPosHolder           : fallback si le ModelData n'en contient pas
 */
public class InvisibleModelWrapper implements BakedModel
{
    private final BakedModel original;

    public InvisibleModelWrapper(BakedModel original)
    {
        this.original = original;
    }

    /**
     * This overload receives no position or model data, so it cannot check invisibility and always
     * returns the wrapped model's quads.
     */
    @Override
    public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource random)
    {
        return original.m_213637_(state, side, random);
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                    RandomSource random, ModelData extraData,
                                    @Nullable RenderType renderType)
    {
        BlockPos pos = null;

        // Chemin 1 : position déposée dans ModelData
        if (extraData.has(MyModelProperties.POS))
        {
            // The position is put here by getModelData below. has() is checked first, so model
            // data without the property falls through to the fallback.
            pos = extraData.get(MyModelProperties.POS);
        }

        // Chemin 2 : fallback sur RenderPosHolder
        if (pos == null)
        {
            pos = RenderPosHolder.get();
        }

        if (pos != null)
        {
            Minecraft mc = Minecraft.m_91087_();
            Level world = mc.f_91073_;

            // When a client level is loaded, the manager checks against it; without one, only the
            // static client-side map can answer.
            if (world != null)
            {
                // Monde client chargé : recherche via le monde
                if (InvisibleBlockManager.isInvisible(world, pos))
                    return Collections.emptyList();
            }
            else
            {
                // Sans monde : recherche dans la map statique côté client
                if (InvisibleBlockManager.isInvisibleClient(pos))
                    return Collections.emptyList();
            }
        }

        // Reached when no position is known or the block is not hidden.
        return original.getQuads(state, side, random, extraData, renderType);
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data)
    { return original.getModelData(level, pos, state, data).derive().with(MyModelProperties.POS, pos).build(); }

    @Override
    public boolean m_7541_()              { return original.m_7541_(); }

    @Override
    public boolean m_7539_()          { return original.m_7539_(); }

    @Override
    public boolean m_7547_()         { return original.m_7547_(); }

    @Override
    public boolean m_7521_()         { return original.m_7521_(); }

    @Override
    public TextureAtlasSprite m_6160_()
    { return original.m_6160_(); }

    /**
     * The particle icon is never hidden, so particles still use the wrapped model's texture.
     */
    @Override
    public TextureAtlasSprite getParticleIcon(ModelData data)
    { return original.getParticleIcon(data); }

    @Override
    public ItemOverrides m_7343_()
    { return original.m_7343_(); }
}
