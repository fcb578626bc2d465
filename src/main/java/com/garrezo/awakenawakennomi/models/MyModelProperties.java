/*
 * Declares a shared model-data key under which a BlockPos can be stored in Forge model data.
 */
package com.garrezo.awakenawakennomi.models;

import net.minecraft.core.BlockPos;
import net.minecraftforge.client.model.data.ModelProperty;

public class MyModelProperties {

  public static final ModelProperty<BlockPos> POS = new ModelProperty<>();

}
