package com.garrezo.awakenawakennomi.mixins.client;

import com.garrezo.akumalib.init.AkumaEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
public abstract class ClientPlayNetHandlerMixin
{
    /**
     *  Intercepte handleEntityEvent.
     *  Si event-id 2 (hurt)  et que l'entité a l'effet INVULNERABLE => on bloque
     *  le packet entièrement : ni l'animation de hit, ni le son ne se déclenchent.
     */
    @Inject(
            method = "handleEntityEvent",
            at     = @At("HEAD"),
            cancellable = true
    )
    private void awaken$cancelHurtSoundAndAnimWhenInvulnerable(ClientboundEntityEventPacket packet, CallbackInfo ci)
    {
        // Every other event id passes through untouched.
        if (packet.m_132102_() != 2)
            return;

        Minecraft mc = Minecraft.m_91087_();
        if (!mc.m_18695_())
            return;

        Level world = mc.f_91073_;
        // No level exists yet before joining a world.
        if (world == null)
            return;

        // The entity can be missing client-side; the instanceof check also rejects null.
        Entity e = packet.m_132094_(world);
        if (!(e instanceof LivingEntity living)) return;
        // Uses the client's copy of the entity's effects, so the packet goes through if the effect
        // has not reached the client.
        if (living.m_21023_(AkumaEffects.INVULNERABLE.get()))
            ci.cancel();   // bloque son + animation côté client
    }
}
