/*
 * Squashes the pose of an entity with the flattened effect for the span of one render. The squash
 * is set by a Pre listener at lowest priority and undone by a Post listener at highest. PUSHED
 * holds the entity ids with an open pose change. Each Post therefore calls m_85849_ exactly once
 * for an entity whose Pre called m_85836_, and does nothing for entities this handler did not
 * touch.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Squashes living renders flat (height x0.12, width and depth x1.5). */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public final class FlattenedRenderHandler {

    /**
     * Example: an entity 1.8 tall renders about 0.216 tall, and one 0.6 wide spreads to 0.9.
     */
    private static final float THICKNESS = 0.12f;
    private static final float SPREAD = 1.5f;

    /**
     * Keyed by m_19879_ ids; an entry exists only between the Pre and Post of one render.
     */
    private static final Set<Integer> PUSHED = new HashSet<>();

    private FlattenedRenderHandler() {}

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || !entity.m_21023_(AwakenEffects.FLATTENED.get())) return;
        if (!PUSHED.add(entity.m_19879_())) return; // already scaled this in-progress render

        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        pose.m_85841_(SPREAD, THICKNESS, SPREAD); // X/Z out, Y in (entity is Y-up)
    }

    /**
     * HIGHEST priority undoes the squash before any other Post listener runs, so those listeners
     * see the pose as it was before Pre changed it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || !PUSHED.remove(entity.m_19879_())) return;
        event.getPoseStack().m_85849_();
    }
}
