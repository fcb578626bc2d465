/*
 * Defines one creative tab, registered through AwakenRegistry under the MODID name. Its title
 * comes from the itemGroup-prefixed key, its m_257737_ supplier builds a CANDY stack, and its
 * m_257501_ callback lists the candy and the Baku metal ingot, tools and armor; register attaches
 * the tab register to a bus.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public class AwakenCreativeTabs {

    /**
     * Built once, when the class loads, from "itemGroup." joined to MODID, and shared by the tab
     * builder.
     */
    private static final Component MAIN_TAB_TITLE =
            Component.m_237115_("itemGroup." + AwakenAwakenNoMiMod.MODID);

    /**
     * AwakenItems is read only when these lambdas run, not when MAIN_TAB is initialised, so the
     * item handles need not resolve at class load.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB =
            AwakenRegistry.registerCreativeTab(
                    AwakenAwakenNoMiMod.MODID,
                    () -> CreativeModeTab.builder()
                            .m_257941_(MAIN_TAB_TITLE)
                            .m_257737_(() -> new ItemStack(AwakenItems.CANDY.get()))
                            .m_257501_((params, output) -> {
                                // Items
                                output.m_246326_(AwakenItems.CANDY.get());

                                // Baku metal tier, tools and armor
                                output.m_246326_(AwakenItems.BAKU_METAL_INGOT.get());
                                // Entries are passed in call order: sword, axe, hoe, shovel,
                                // pickaxe, then the four armor pieces; reordering these calls
                                // reorders the list.
                                output.m_246326_(AwakenItems.BAKU_METAL_SWORD.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_AXE.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_HOE.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_SHOVEL.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_PICKAXE.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_HELMET.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_CHESTPLATE.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_LEGGINGS.get());
                                output.m_246326_(AwakenItems.BAKU_METAL_BOOTS.get());
                            })
                            .m_257652_()
            );

    /**
     * Calling this first initialises the class, so MAIN_TAB is already created before
     * CREATIVE_MODE_TABS is attached to the bus.
     */
    public static void register(IEventBus eventBus) {
        AwakenRegistry.CREATIVE_MODE_TABS.register(eventBus);
    }
}
