// Stand-in for Forge 47's EntityRenderersEvent: only what awakenawakennomi calls.
package net.minecraftforge.client.event;

public class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {

    public static class AddLayers extends net.minecraftforge.client.event.EntityRenderersEvent {
    }

    public static class RegisterLayerDefinitions extends net.minecraftforge.client.event.EntityRenderersEvent {
    }

    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
    }
}
