package com.garrezo.awakenawakennomi.renderers;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

/**
 * The position of the block being tessellated on this thread, the fallback
 * {@link InvisibleModelWrapper} reads when the model data carries no position.
 * Chunk meshing runs on several threads, hence one value per thread.
 */
public final class RenderPosHolder
{
    private static final ThreadLocal<BlockPos> POS = new ThreadLocal<>();

    private RenderPosHolder()
    {}

    @Nullable
    public static BlockPos get()
    {
        return POS.get();
    }
}
