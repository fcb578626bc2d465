/*
 * Holds the mod's creative item tab, named by the mod id, with a Candy stack as its icon.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

public final class AwakenItemGroups
{
	public static final ItemGroup MAIN = new ItemGroup(AwakenAwakenNoMiMod.MODID) {
		
		// Reads the registered Candy item on each call, so that item must be registered before the
		// tab asks for its icon.
		public ItemStack func_78016_d()
        {
            return new ItemStack((IItemProvider) AwakenItems.CANDY.get());
        }
	};
	
	private AwakenItemGroups() { }
}
