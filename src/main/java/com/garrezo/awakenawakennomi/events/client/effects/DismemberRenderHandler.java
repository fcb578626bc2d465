/*
 * Two LOWEST-priority listeners bracket each entity render, and four static collections keyed by
 * UUID carry state from Pre to Post. Pre records exactly what it changed. Post undoes only what
 * those records show and then drops them, so entities without the effects are never touched.
 * Because the model comes from the renderer rather than the entity, Pre and Post must pair per
 * entity. Otherwise hidden parts would stay hidden for other entities drawn with the same model.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;

/**
 * Hides dismembered limbs while rendering: held items are emptied and the arm/leg model parts are
 * hidden in RenderLivingPre, then everything is restored in RenderLivingPost.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "awakenawakennomi")
public final class DismemberRenderHandler {

    /**
     * Copies of each entity's real held stacks, taken before the slots are emptied; Post writes
     * them back and removes the entry.
     */
    private static final Map<UUID, ItemStack> mainHandCache = new HashMap<>();
    private static final Map<UUID, ItemStack> offHandCache = new HashMap<>();
    /**
     * UUIDs whose arm parts were hidden; Post shows parts again only for ids found here, and the
     * legs set works the same way.
     */
    private static final Set<UUID> armsHidden = new HashSet<>();
    private static final Set<UUID> legsHidden = new HashSet<>();

    private DismemberRenderHandler() {}

    /**
     * LOWEST priority means that if a higher-priority listener, such as the transmutation
     * handlers, cancels the event, this listener by default never runs, so nothing is cached or
     * hidden for that render.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) return;
        UUID id = entity.m_20148_();
        // Visibility set on this model affects every entity drawn by the same renderer until Post
        // reverses it.
        EntityModel<?> model = event.getRenderer().m_7200_();

        if (entity.m_21023_(AwakenEffects.DISMEMBER_ARM.get())) {
            // Copies are stored before the slots are overwritten with ItemStack.f_41583_, and the
            // real items only come back when Post runs for this UUID.
            mainHandCache.put(id, entity.m_6844_(EquipmentSlot.MAINHAND).m_41777_());
            offHandCache.put(id, entity.m_6844_(EquipmentSlot.OFFHAND).m_41777_());
            entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            entity.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
            setArmsVisible(model, false);
            armsHidden.add(id);
        }
        if (entity.m_21023_(AwakenEffects.DISMEMBER_LEG.get())) {
            setLegsVisible(model, false);
            legsHidden.add(id);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingPost(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (entity == null) return;
        UUID id = entity.m_20148_();
        EntityModel<?> model = event.getRenderer().m_7200_();

        // The stored copies are only put back for entities Pre changed; every other entity keeps
        // its slots untouched.
        if (mainHandCache.containsKey(id)) {
            entity.m_8061_(EquipmentSlot.MAINHAND, mainHandCache.remove(id));
        }
        if (offHandCache.containsKey(id)) {
            entity.m_8061_(EquipmentSlot.OFFHAND, offHandCache.remove(id));
        }
        // Set.remove returns true only for a recorded id, which gates the restore and clears the
        // record in one step.
        if (armsHidden.remove(id)) setArmsVisible(model, true);
        if (legsHidden.remove(id)) setLegsVisible(model, true);
    }

    // Hides the first-person hands while an arm is dismembered
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Cancels every first-person hand render, both hands, while the local player has the arm
        // effect, whatever the hands are holding.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(AwakenEffects.DISMEMBER_ARM.get())) {
            event.setCanceled(true);
        }
    }

    /**
     * Which model parts count as arms is decided by RendererHelper.getArmPartsFrom, applied to
     * both the right and the left side.
     */
    private static void setArmsVisible(EntityModel<?> model, boolean visible) {
        setVisible(RendererHelper.getArmPartsFrom(model, HumanoidArm.RIGHT), visible);
        setVisible(RendererHelper.getArmPartsFrom(model, HumanoidArm.LEFT), visible);
    }

    private static void setLegsVisible(EntityModel<?> model, boolean visible) {
        setVisible(RendererHelper.getLegPartsFrom(model, HumanoidArm.RIGHT), visible);
        setVisible(RendererHelper.getLegPartsFrom(model, HumanoidArm.LEFT), visible);
    }

    private static void setVisible(List<ModelPart> parts, boolean visible) {
        // On restore, f_104207_ is always written as true, not set back to any earlier value.
        for (ModelPart part : parts) part.f_104207_ = visible;
    }
}
