package com.garrezo.awakenawakennomi.entities.projectiles.gomu;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import java.awt.Color;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuHorizontalLightningEntity;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Dawn Pistol — fist-shaped extending-arm shot
 * ({@code NuHorizontalLightningEntity}).
 *
 * <p>The fist passes through blocks and entities. Block hits set off a
 * terrain-only explosion; entity hits spawn a short black lightning
 * discharge on the target, unless this is a gatling fist
 * (see {@link #asGatlingFist()}).</p>
 */
public class DawnPistolProjectile extends NuHorizontalLightningEntity {

    /** Damage of the fist. */
    public static final float DAMAGE = 25.0F;

    public static final float COOLDOWN = 120.0F;

    public static final float SPEED = 2.0F;

    /** Forward extension range. */
    private static final float REACH = 80.0F;
    /** Travel speed. */
    private static final float TRAVEL_SPEED = 10.0F;

    /** Fist size. */
    private static final float FIST_SIZE = 0.25F;

    /** Default block-impact blast size. */
    private static final float IMPACT_SIZE = 3.0F;
    /** Blast size used by this shot; lowered for the gatling fist. */
    private float impactSize = IMPACT_SIZE;
    /** Static damage of the block-impact blast. */
    private static final float IMPACT_DAMAGE = 12.0F;
    /** Gatling-fist scaling: damage and reach shares, collision width and blast size. */
    private static final float GATLING_DAMAGE_SHARE = 0.35F;
    private static final float GATLING_REACH_SHARE = 0.35F;
    private static final double GATLING_FIST_WIDTH = 2.5D;
    private static final float GATLING_IMPACT_SIZE = 2.0F;
    /** Lifetime of the lightning discharge on a struck entity. */
    private static final int LIGHTNING_TICKS = 15;
    /** Length (blocks) of the lightning discharge on a struck entity. */
    private static final float LIGHTNING_LENGTH = 6.0F;
    /** Translucent black core colour of the lightning. */
    private static final Color LIGHTNING_CORE = new Color(0, 0, 0, 100);

    /** Whether entity hits spawn the black lightning; off for the gatling fist. */
    private boolean supremeKing = true;

    public DawnPistolProjectile(EntityType<? extends DawnPistolProjectile> type, Level level) {
        super(type, level);
    }

    public DawnPistolProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.DAWN_PISTOL.get(), shooter, REACH, TRAVEL_SPEED, ability);

        this.setRetracting();
        this.setSize(FIST_SIZE);
        this.setOneTimeHit();
        this.setDepth(1);
        this.setDamage(DAMAGE);
        // Passes through blocks and entities; the thin fist gets a wide
        // entity collision box so mobs are actually hit.
        this.setPassThroughBlocks();
        this.setPassThroughEntities();
        this.setFist();
        this.setAlwaysDamage(false);
        // asGatlingFist later sets this size again with a single width of 2.5.
        this.setEntityCollisionSize(5.0, 3.0, 5.0);

        this.addBlockHitEvent(100, ProjectileHits.block(this::onBlockImpact));
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityImpact));
    }

    /**
     * Turns this into the weaker gatling-fist variant: less damage, shorter
     * travel, a narrower collision box, a smaller blast and no lightning.
     */
    public DawnPistolProjectile asGatlingFist() {
        // These setters run after the constructor's, so their values are the ones that stay.
        this.setDamage(DAMAGE * GATLING_DAMAGE_SHARE); // 8.75 — lower than the unmixed pistol
        this.setMaxTravelDistance(REACH * GATLING_REACH_SHARE); // 28
        this.setEntityCollisionSize(GATLING_FIST_WIDTH);
        this.impactSize = GATLING_IMPACT_SIZE; // smaller blast
        this.supremeKing = false; // no lightning on entity hits
        // Returns this so it can be chained onto the constructor at the spawn site.
        return this;
    }

    private void onBlockImpact(BlockHitResult result) {
        // There is no once-only guard here, unlike the Bajrang fist: every block-hit event sets
        // off a blast.
        ExplosionComponent.createExplosion((IAbility) this.getParent().orElse(null), explosion -> {
            // The blast is centred on the fist's current position, not on the block hit point.
            AbilityExplosion ex = explosion.createExplosion(
                    this, this.getOwner(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this.impactSize);
            ex.setStaticDamage(IMPACT_DAMAGE);
            ex.setExplosionSound(true);
            ex.setDamageOwner(false);
            ex.setDestroyBlocks(true);
            // No fire after the blast.
            ex.setFireAfterExplosion(false);
            // No smoke.
            ex.setSmokeParticles(null);
            // The blast deals no entity damage.
            ex.setDamageEntities(false);
            ex.m_46061_();
        });
    }

    /**
     * Unless this is a gatling fist, spawns a short black lightning discharge
     * on the struck entity, outlined in the owner's Haoshoku colour, and
     * plays the Haki release sound.
     */
    private void onEntityImpact(EntityHitResult result) {
        // The gatling variant returns first; the discharge is spawned on the server side only.
        if (!this.supremeKing || this.m_9236_().m_5776_()) return;
        if (!(result.m_82443_() instanceof LivingEntity target)) return;
        LivingEntity shooter = this.getOwner();
        if (shooter == null) return;

        // SHORT black lightning at the target's mid-height.
        LightningDischargeEntity lightning = new LightningDischargeEntity(target, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), target.m_146908_(), target.m_146909_());
        lightning.setAliveTicks(LIGHTNING_TICKS);
        lightning.setLightningLength(LIGHTNING_LENGTH); // short, not the whole map
        lightning.setColor(LIGHTNING_CORE); // black core
        // The outline uses the owner's Haoshoku colour at alpha 50, which is why a null owner was
        // rejected above.
        lightning.setOutlineColor(WyHelper.intToRGB(HakiHelper.getHaoshokuColour(shooter), 50));
        lightning.setDetails(4);
        lightning.setDensity(4);
        lightning.setSize(1.0F);
        lightning.setSkipSegments(1);
        this.m_9236_().m_7967_(lightning);
        // Haki release sound at the target.
        this.m_9236_().m_5594_(null, target.m_20183_(),
                ModSounds.HAKI_RELEASE_SFX.get(), SoundSource.PLAYERS, 1.5F, 0.8F);
    }
}
