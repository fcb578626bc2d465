// Stand-in for Forge 47's RenderLivingEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public class RenderLivingEvent<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraftforge.eventbus.api.Event {

    public static class Pre<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
    }

    public static class Post<T extends LivingEntity, M extends EntityModel<T>> extends net.minecraftforge.client.event.RenderLivingEvent<T, M> {
    }
}
