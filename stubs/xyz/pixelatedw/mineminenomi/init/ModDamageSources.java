// Stand-in for Mine Mine no Mi's ModDamageSources: factory of MMnM damage sources (ability-tagged, or its own damage types).
package xyz.pixelatedw.mineminenomi.init;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;

public class ModDamageSources {
    private static final ModDamageSources INSTANCE = new ModDamageSources();

    private final Holder<DamageType> sunIncineration = Holder.m_205709_(new DamageType("mineminenomi.sun_incineration", 0.1F));

    public static ModDamageSources getInstance() {
        return INSTANCE;
    }

    /** Damage from an ability used by `user` (direct and causing entity). */
    public DamageSource ability(LivingEntity user, @Nullable AbilityCore<?> core) {
        return IDamageSourceHandler.abilitySource(user, user, core);
    }

    /** Damage from an ability delivered by `direct` (e.g. a projectile) on behalf of `owner`. */
    public DamageSource ability(Entity direct, @Nullable LivingEntity owner, @Nullable AbilityCore<?> core) {
        return IDamageSourceHandler.abilitySource(direct, owner, core);
    }

    /** Burning under the sun (shadowless bodies): fire element. */
    public DamageSource sunIncineration() {
        DamageSource source = new DamageSource(this.sunIncineration);
        IDamageSourceHandler.getHandler(source).addElement(SourceElement.FIRE);
        return source;
    }
}
