// Stand-in for Minecraft 1.20.1's SkinManager: no skin downloads here, so a profile gets its default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {

    /** getInsecureSkinLocation(profile) */
    public ResourceLocation m_240306_(GameProfile profile) {
        return profile.getId() == null ? DefaultPlayerSkin.m_118626_() : DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
