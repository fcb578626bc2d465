/*
 * Holds RegistryObject handles for the mod's blocks, each created through an AwakenRegistry helper
 * from a name and a constructor, and attaches AwakenRegistry.BLOCKS to a bus through register.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.blocks.BetaMucusBlock;
import com.garrezo.awakenawakennomi.blocks.HardWaxBlock;
import com.garrezo.awakenawakennomi.blocks.HighFrequencyBlock;
import com.garrezo.awakenawakennomi.blocks.IndestructibleDoaBlock;
import com.garrezo.awakenawakennomi.blocks.ScrapFieldBlock;
import com.garrezo.awakenawakennomi.blocks.SoftWaxBlock;
import com.garrezo.awakenawakennomi.blocks.StringWeaveBlock;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public class AwakenBlocks {

    /**
     * Calling this static method first initialises the class, so every field below has already
     * passed through AwakenRegistry before BLOCKS is registered on the bus.
     */
    public static void register(IEventBus eventBus) {
        AwakenRegistry.BLOCKS.register(eventBus);
    }

    /**
     * The only entry that uses registerBlock; all the others use registerBlockOnly, and the
     * difference between the two lies in AwakenRegistry.
     */
    public static final RegistryObject<Block> HIGH_FREQUENCY = AwakenRegistry.registerBlock(
            "high_frequency",
            HighFrequencyBlock::new
    );

    /**
     * Names are passed as written, with spaces and capitals, to registerBlockOnly; any conversion
     * to a registry path happens inside that helper.
     */
    public static final RegistryObject<Block> SOFT_WAX = AwakenRegistry.registerBlockOnly(
            "Soft Wax",
            SoftWaxBlock::new
    );

    public static final RegistryObject<Block> HARD_WAX = AwakenRegistry.registerBlockOnly(
            "Hard Wax",
            HardWaxBlock::new
    );

    public static final RegistryObject<Block> STRING_WEAVE = AwakenRegistry.registerBlockOnly(
            "String Weave",
            StringWeaveBlock::new
    );

    public static final RegistryObject<Block> SCRAP_FIELD = AwakenRegistry.registerBlockOnly(
            "Scrap Field",
            ScrapFieldBlock::new
    );


    public static final RegistryObject<Block> BETA_MUCUS = AwakenRegistry.registerBlockOnly(
            "Beta Mucus",
            BetaMucusBlock::new
    );

    public static final RegistryObject<Block> INDESTRUCTIBLE_DOA = AwakenRegistry.registerBlockOnly(
            "Indestructible Doa",
            IndestructibleDoaBlock::new
    );

    /**
     * Pillar and floor reuse IndestructibleDoaBlock and differ from INDESTRUCTIBLE_DOA only in the
     * MapColor given to the constructor, here f_283927_ and f_283875_ for the floor.
     */
    public static final RegistryObject<Block> INDESTRUCTIBLE_DOA_PILLAR = AwakenRegistry.registerBlockOnly(
            "Indestructible Doa Pillar",
            () -> new IndestructibleDoaBlock(MapColor.f_283927_)
    );

    public static final RegistryObject<Block> INDESTRUCTIBLE_DOA_FLOOR = AwakenRegistry.registerBlockOnly(
            "Indestructible Doa Floor",
            () -> new IndestructibleDoaBlock(MapColor.f_283875_)
    );
}
