// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin: the default skin (texture + arm model) picked from a player's UUID.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    /** getDefaultSkin(): Steve */
    public static ResourceLocation m_118626_() {
        return texture("steve", false);
    }

    /** getDefaultSkin(uuid) */
    public static ResourceLocation m_118627_(UUID uuid) {
        int i = index(uuid);
        return texture(NAMES[i / 2], i % 2 == 0);
    }

    /** getSkinModelName(uuid): "slim" or "default" */
    public static String m_118629_(UUID uuid) {
        return index(uuid) % 2 == 0 ? "slim" : "default";
    }

    private static int index(UUID uuid) {
        return Math.floorMod(uuid.hashCode(), NAMES.length * 2);
    }

    private static ResourceLocation texture(String name, boolean slim) {
        return new ResourceLocation("minecraft", "textures/entity/player/" + (slim ? "slim/" : "wide/") + name + ".png");
    }
}
