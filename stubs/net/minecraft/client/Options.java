// Stand-in for Minecraft 1.20.1's Options: the client options the project reads (render distance, camera type).
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("options.renderDistance", 12);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** renderDistance() (chunks) */
    public OptionInstance<Integer> m_231984_() {
        return renderDistance;
    }

    /** getCameraType() */
    public CameraType m_92176_() {
        return cameraType;
    }
}
