/*
 * Exposes the add-on's size attribute through one static getter, so callers need not reference
 * CartAttributes directly.
 */
package com.garrezo.awakenawakennomi.util.carts;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.mrmagicalcart.cartaddon.init.CartAttributes;

public class CartAddonHelper {


	public static Attribute GetCartSizeAttribute() {
		return CartAttributes.SIZE;
	}
}
