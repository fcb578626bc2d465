/*
 * Extends the Yomi passive handler for holders of the awakened Yomi Yomi no Mi. A tick hook
 * reapplies a short f_19596_ effect, with its amplifier picked by m_20142_. The first-death hook
 * takes over triggerFirstDeath entirely, counts resurrections against a config limit, and carries
 * the fruit state over to the new body.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.api.events.entity.YomiTriggerEvent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.handlers.ability.YomiPassiveHandler;
import xyz.pixelatedw.mineminenomi.handlers.entity.StatsRestoreHandler;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(YomiPassiveHandler.class)
public class YomiPassiveHandlerMixin {

    /**
     * Effect amplifiers: the walk value is used when m_20142_ is false, the sprint value when it
     * is true.
     */
    @Unique
    private static final int AWAKEN_SPEED_WALK = 2;
    @Unique
    private static final int AWAKEN_SPEED_SPRINT = 6;

    /**
     * Persistent-data key holding how many times this player has been resurrected.
     */
    @Unique
    private static final String KEY_RESURRECTION_COUNT = "AwakenYomiResurrectionCount";

    @Inject(method = "tick", at = @At("TAIL"), remap = false)
    private static void onTickAwakenedSpeed(LivingEntity entity, CallbackInfo ci) {
        IDevilFruit props = DevilFruitCapability.get(entity).orElse(null);
        if (props == null || !props.hasYomiPower()) return;

        if (props.hasAwakenedFruit() && props.hasDevilFruit(ModFruits.YOMI_YOMI_NO_MI)) {
            int amplifier = entity.m_20142_() ? AWAKEN_SPEED_SPRINT : AWAKEN_SPEED_WALK;
            // The instance lasts only 10 ticks, so it ends soon after the handler stops reapplying
            // it. The two false flags passed to MobEffectInstance are left as given.
            entity.m_7292_(
                    new MobEffectInstance(MobEffects.f_19596_, 10, amplifier, false, false)
            );
        }
    }

    @Inject(
            method = "triggerFirstDeath",
            at = @At("HEAD"),
            remap = false,
            cancellable = true
    )
    private static void onTriggerFirstDeath(Player original, Player player, CallbackInfoReturnable<Boolean> ci) {
        // Power and count are read from the dying body; the new player's caps are only filled in
        // further down.
        IDevilFruit oldProps = DevilFruitCapability.get(original).orElse(null);
        if (oldProps == null) return;

        boolean isAwakenedYomi = oldProps.hasAwakenedFruit()
                && oldProps.hasDevilFruit(ModFruits.YOMI_YOMI_NO_MI);

        if (!isAwakenedYomi || !oldProps.hasYomiPower()) return;

        // Contar ressurreições
        int maxResurrections = AwakenCommonConfig.YOMI_MAX_RESURRECTIONS.get();
        // The count is read from the original body and written to the new player, so it carries
        // across each resurrection.
        int currentCount = original.getPersistentData().m_128451_(KEY_RESURRECTION_COUNT);

        // -1 = infinito
        if (maxResurrections != -1 && currentCount >= maxResurrections) {
            // Limite atingido — impede a ressurreição
            ci.setReturnValue(false);
            ci.cancel();
            return;
        }

        // Copia caps do corpo original para o novo
        YomiTriggerEvent yomiEvent = new YomiTriggerEvent(original, player);
        // The event is posted before StatsRestoreHandler copies the full data across.
        MinecraftForge.EVENT_BUS.post(yomiEvent);
        StatsRestoreHandler.restoreFullData(original, player);

        // After the restore, Yomi power, the fruit and the skeleton morph are set again on the new
        // body.
        IDevilFruit newProps = DevilFruitCapability.get(player).orElse(null);
        if (newProps != null) {
            newProps.setYomiPower(true);
            newProps.setDevilFruit(ModFruits.YOMI_YOMI_NO_MI.get());
            newProps.addMorph(ModMorphs.YOMI_SKELETON.get());
        }

        // Incrementa contador de ressurreições
        player.getPersistentData().m_128405_(KEY_RESURRECTION_COUNT, currentCount + 1);

        // Returning true here means the target's own triggerFirstDeath body never runs for
        // awakened Yomi users. Non-awakened users fall through to it unchanged.
        ci.setReturnValue(true);
        ci.cancel();
    }
}
