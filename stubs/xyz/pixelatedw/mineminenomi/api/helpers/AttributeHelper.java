// Stand-in for Mine Mine no Mi's AttributeHelper: shared attribute modifier ids.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.UUID;

public class AttributeHelper {
    public static final UUID MORPH_STEP_HEIGHT_UUID = UUID.fromString("1f8c7b3e-6a0d-4a4e-9c3a-6f2f8e8b5d21");
}
