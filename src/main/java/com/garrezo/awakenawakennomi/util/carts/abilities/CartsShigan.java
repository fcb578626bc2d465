/*
 * Calls the add-on Shigan ability's canUnlock check by reflection and returns false when the class
 * or method cannot be found or invoked.
 */
package com.garrezo.awakenawakennomi.util.carts.abilities;

import java.lang.reflect.Method;

import net.minecraft.world.entity.LivingEntity;

public class CartsShigan {


    public static boolean callShiganCanUnlock(LivingEntity user) {
        try {
            Class<?> shigan = Class.forName("net.mrmagicalcart.cartaddon.abilities.rokushikiextra.ReworkedShiganAbility");
            Method canUnlock = shigan.getDeclaredMethod("canUnlock", LivingEntity.class);
            canUnlock.setAccessible(true);
        	// A null receiver means canUnlock is called as a static method.
        	return (Boolean) canUnlock.invoke(null, user);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return false;
        }
    }	
}
