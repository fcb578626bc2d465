// Stand-in for Mine Mine no Mi's HakiHelper: haki queries (hardening/imbuing = the matching Busoshoku ability running).
package xyz.pixelatedw.mineminenomi.abilities.haki;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class HakiHelper {
    /** Persistent-data key holding a custom Haoshoku colour (RGB int). */
    public static final String HAOSHOKU_COLOUR_KEY = "HaoshokuColour";
    public static final int DEFAULT_HAOSHOKU_COLOUR = 0xFF0000;

    public static int getHaoshokuColour(LivingEntity entity) {
        if (entity != null && entity.getPersistentData().m_128441_(HAOSHOKU_COLOUR_KEY))
            return entity.getPersistentData().m_128451_(HAOSHOKU_COLOUR_KEY);
        return DEFAULT_HAOSHOKU_COLOUR;
    }

    public static boolean hasHardeningActive(LivingEntity entity) {
        return isAbilityActive(entity, "busoshoku_haki_hardening");
    }

    public static boolean hasImbuingActive(LivingEntity entity) {
        return isAbilityActive(entity, "busoshoku_haki_imbuing");
    }

    /** A projectile is imbued when its shooter has imbuing active. */
    public static boolean isProjectileBusoshokuImbued(Projectile projectile) {
        Entity owner = projectile.m_19749_();
        return owner instanceof LivingEntity living && hasImbuingActive(living);
    }

    // An equipped mineminenomi ability whose registry path is the given id and that is running.
    private static boolean isAbilityActive(LivingEntity entity, String path) {
        ResourceLocation id = new ResourceLocation(ModRegistry.MODID, path);
        return AbilityCapability.get(entity).map(data -> {
            for (Ability ability : data.getEquippedAbilities()) {
                if (id.equals(ability.getCore().getRegistryKey()) && ability.isContinuous())
                    return true;
            }
            return false;
        }).orElse(false);
    }
}
