package com.garrezo.awakenawakennomi.util;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** Builds OP2 {@link NuProjectileEntity} hit hooks from plain consumers via dynamic proxies. */
public final class ProjectileHits
{
	private ProjectileHits()
	{
	}

	/** Wrap {@code listener} as an entity-hit callback; the listener receives the first call argument. */
	public static NuProjectileEntity.IOnHitEntityEvent entity(Consumer<EntityHitResult> listener)
	{
		return listen(NuProjectileEntity.IOnHitEntityEvent.class, listener);
	}

	/** Wrap {@code listener} as a block-hit callback. */
	public static NuProjectileEntity.IOnHitBlockEvent block(Consumer<BlockHitResult> listener)
	{
		return listen(NuProjectileEntity.IOnHitBlockEvent.class, listener);
	}

	/**
	 * Every non-Object method forwards args[0] to the listener and returns null. This fits only
	 * callbacks whose hit result comes first and whose return type is not primitive, because null
	 * for a primitive return makes the proxy throw.
	 */
	@SuppressWarnings("unchecked")
	private static <I, H> I listen(Class<I> callback, Consumer<H> listener)
	{
		return callback.cast(Proxy.newProxyInstance(callback.getClassLoader(), new Class<?>[]
		{ callback }, (Object proxy, Method method, Object[] args) ->
		{
			// Object methods are answered by the proxy itself
			if (method.getDeclaringClass() == Object.class)
			{
				return switch (method.getName())
				{
				// Equality and hashCode go by identity, so two proxies wrapping the same listener
				// are never equal.
				case "equals" -> proxy == args[0];
				case "hashCode" -> System.identityHashCode(proxy);
				default -> callback.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
				};
			}
			((Consumer<H>) listener).accept((H) args[0]);
			return null;
		}));
	}
}
