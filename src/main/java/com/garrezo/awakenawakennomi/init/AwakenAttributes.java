/*
 * Registers a size attribute (default 1.0, kept within 0.05 to 256) and, on the mod event bus,
 * adds it to every entity type the modification event reports. Values clamp to that range, so a
 * ShrinkEffect scale of -0.99 gives 1.0 × 0.01, which is held at 0.05.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AwakenAttributes
{
    /** Size multiplier of an entity: 1.0 is its normal size (see {@code SizeScale}). */
    public static final RegistryObject<Attribute> SIZE = AwakenRegistry.registerAttribute("Size",
            () -> new RangedAttribute("attribute.name.awakenawakennomi.size", 1.0D, 0.05D, 256.0D).m_22084_(true));

    @SubscribeEvent
    public static void addSizeToLivingEntities(EntityAttributeModificationEvent event)
    {
        for (EntityType<? extends LivingEntity> type : event.getTypes())
        {
            // The has check skips types that already carry the attribute, so it is added at most
            // once per type.
            if (!event.has(type, SIZE.get()))
                event.add(type, SIZE.get());
        }
    }
}
