// Stand-in for Minecraft 1.20.1's PlayerInfo: a tab-list entry (profile, skin texture, arm model).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;
    private ResourceLocation skin;
    private String modelName;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    /** getSkinLocation(): the downloaded skin, else the default one for the UUID */
    public ResourceLocation m_105337_() {
        return skin != null ? skin : DefaultPlayerSkin.m_118627_(profile.getId());
    }

    /** getModelName(): "default" or "slim" */
    public String m_105336_() {
        return modelName != null ? modelName : DefaultPlayerSkin.m_118629_(profile.getId());
    }
}
