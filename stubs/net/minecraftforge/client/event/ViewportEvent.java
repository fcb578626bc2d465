// Stand-in for Forge 47's ViewportEvent (+ComputeCameraAngles): camera set-up hooks.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final GameRenderer renderer;
    private final Camera camera;
    private final double partialTick;

    public ViewportEvent(GameRenderer renderer, Camera camera, double partialTick) {
        this.renderer = renderer;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    /** Camera yaw/pitch/roll, changeable by listeners. */
    public static class ComputeCameraAngles extends ViewportEvent {
        /**
         * Only roll can be set here, and no angle can be read back; Forge's event also gets and
         * sets yaw and pitch.
         */
        private float yaw, pitch, roll;

        public ComputeCameraAngles(GameRenderer renderer, Camera camera, double renderPartialTicks, float yaw, float pitch, float roll) {
            super(renderer, camera, renderPartialTicks);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
