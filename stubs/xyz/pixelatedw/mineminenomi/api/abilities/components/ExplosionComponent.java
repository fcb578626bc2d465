// Stand-in for Mine Mine no Mi's ExplosionComponent: makes the ability's explosions.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ExplosionComponent extends AbilityComponent<IAbility> {
    private int blocksAffectedLimit = -1;

    public ExplosionComponent(@Nullable IAbility ability) {
        super(ability);
    }

    /** Runs action with the ability's explosion component (a fresh one when the ability has none or is null). */
    public static void createExplosion(@Nullable IAbility ability, Consumer<ExplosionComponent> action) {
        ExplosionComponent comp = null;
        if (ability instanceof Ability a) {
            for (AbilityComponent<?> c : a.getComponents()) {
                if (c instanceof ExplosionComponent e) {
                    comp = e;
                    break;
                }
            }
        }
        action.accept(comp != null ? comp : new ExplosionComponent(ability));
    }

    public void setBlocksAffectedLimit(int limit) {
        this.blocksAffectedLimit = limit;
    }

    public AbilityExplosion createExplosion(LivingEntity entity, double x, double y, double z, float size) {
        return this.createExplosion(entity, entity, x, y, z, size);
    }

    public AbilityExplosion createExplosion(@Nullable Entity source, @Nullable LivingEntity owner, double x, double y, double z, float size) {
        AbilityExplosion explosion = new AbilityExplosion(source, owner, this.getAbility(), x, y, z, size);
        if (this.blocksAffectedLimit >= 0)
            explosion.setBlocksAffectedLimit(this.blocksAffectedLimit);
        return explosion;
    }
}
