// Stand-in for Mine Mine no Mi's ProjectileComponent: creates the ability's projectile, aims it from the user's eyes and spawns it.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ProjectileComponent extends AbilityComponent<IAbility> {
    private final Function<LivingEntity, ? extends Entity> factory;
    @Nullable
    private Entity shotProjectile;

    public ProjectileComponent(IAbility ability, Function<LivingEntity, ? extends Entity> factory) {
        super(ability);
        this.factory = factory;
    }

    public Entity createProjectile(LivingEntity entity) {
        return this.factory.apply(entity);
    }

    /** Creates a projectile and shoots it along the user's look. */
    public void shoot(LivingEntity entity, float speed, float inaccuracy) {
        Entity projectile = this.factory.apply(entity);
        if (projectile != null)
            this.shoot(projectile, entity, entity.m_146909_(), entity.m_146908_(), speed, inaccuracy);
    }

    /** Like shoot, with the yaw randomly turned by up to spread degrees. */
    public void shootWithSpread(LivingEntity entity, float speed, float inaccuracy, double spread) {
        Entity projectile = this.factory.apply(entity);
        if (projectile == null)
            return;
        float yawOffset = spread == 0 ? 0 : (entity.m_217043_().m_188501_() * 2f - 1f) * (float) spread;
        float pitchOffset = spread == 0 ? 0 : (entity.m_217043_().m_188501_() * 2f - 1f) * (float) spread * 0.5f;
        this.shoot(projectile, entity, entity.m_146909_() + pitchOffset, entity.m_146908_() + yawOffset, speed, inaccuracy);
    }

    /** Places the projectile (not a beam) at the user's eyes, gives it speed along (pitch, yaw) and adds it to the level. */
    public void shoot(Entity projectile, LivingEntity entity, float pitch, float yaw, float speed, float inaccuracy) {
        Vec3 dir = Vec3.m_82498_(pitch, yaw);
        if (inaccuracy != 0) {
            var rnd = entity.m_217043_();
            dir = dir.m_82520_(rnd.m_188583_() * 0.0075 * inaccuracy, rnd.m_188583_() * 0.0075 * inaccuracy, rnd.m_188583_() * 0.0075 * inaccuracy).m_82541_();
        }
        // A beam (NuLightningEntity) keeps the origin it was built with.
        if (!(projectile instanceof xyz.pixelatedw.mineminenomi.api.entities.NuLightningEntity))
            projectile.m_6034_(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());
        projectile.m_146922_(yaw);
        projectile.m_20256_(dir.m_82490_(speed));
        if (!entity.m_9236_().m_5776_())
            entity.m_9236_().m_7967_(projectile);
        this.shotProjectile = projectile;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends Entity> T getShotProjectile() {
        return (T) this.shotProjectile;
    }
}
