/*
 * Defines a large clone mob that is bound to an owning living entity, fights for it and takes its
 * commands. The constructor that takes an owner does its setup only on the server. That setup
 * records the owner, copies the owner's faction and haki experience, and publishes the owner's
 * player profile through synced data for getOwnerProfile. A scale factor drives hitbox size, max
 * health and attack damage; the server sets it and clients receive it through synced data and
 * spawn data. Each server tick discards the clone once its owner is unresolved or not alive.
 */
package com.garrezo.awakenawakennomi.entities.mobs.ability.hana;

import com.garrezo.awakenawakennomi.init.AwakenMobs;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import net.minecraftforge.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.abilities.CommandAbility;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.FactionHurtByTargetGoal;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.NightmareSoldierEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

@ParametersAreNonnullByDefault
public class DiosaFleurCloneEntity extends OPEntity implements ICommandReceiver, IEntityAdditionalSpawnData
{
	/**
	 * Synced copy of scaleSize; m_7350_ mirrors updates into the field on the receiving side.
	 */
	private static final EntityDataAccessor<Float> SCALE_SIZE = SynchedEntityData.m_135353_(DiosaFleurCloneEntity.class, EntityDataSerializers.f_135029_);
	/**
	 * Owner profile as a compound tag; the empty tag set by m_8097_ means no profile, and
	 * getOwnerProfile then returns null.
	 */
	private static final EntityDataAccessor<CompoundTag> OWNER_PROFILE = SynchedEntityData.m_135353_(DiosaFleurCloneEntity.class, EntityDataSerializers.f_135042_);

	/**
	 * Only the owner's UUID is saved; getOwner resolves the live entity from it when needed.
	 */
	@Nullable
	private UUID ownerId;
	@Nullable
	private LivingEntity owner;
	private GameProfile ownerProfile;
	/**
	 * Parsed profile plus the tag it came from, so getOwnerProfile reparses only when the synced
	 * tag differs.
	 */
	@Nullable
	private GameProfile cachedProfile;
	@Nullable
	private CompoundTag cachedProfileTag;
	private long lastCommandTime;
	private LivingEntity lastCommandSender;
	private NPCCommand currentCommand;
	private int attackAnimationTick;
	protected float scaleSize;
	/**
	 * Health captured while reading saved data and applied once after a later server tick; -1
	 * means nothing is pending.
	 */
	private float loadedHealth = -1;

	/**
	 * Sets the field directly instead of calling setScaleSize, so attributes keep the
	 * createAttributes values until saved data with a ScaleSize is read.
	 */
	public DiosaFleurCloneEntity(EntityType<? extends DiosaFleurCloneEntity> type, Level world)
	{
		super(type, world);
		this.currentCommand = NPCCommand.IDLE;
		this.scaleSize = 2.25F;
	}

	public DiosaFleurCloneEntity(Level world, LivingEntity owner)
	{
		super(AwakenMobs.DIOSA_FLEUR_CLONE.get(), world);
		this.attackAnimationTick = 10;
		this.currentCommand = NPCCommand.IDLE;
		this.setScaleSize(2.25F);

		// Owner, stats and haki setup runs only on the server; clients get the owner id through
		// readSpawnData.
		if (!world.f_46443_)
		{
			this.setOwner(owner);
			this.setDetails();
			if (owner instanceof Player)
			{
				Player ownerPlayer = ((Player) owner);
				this.ownerProfile = ownerPlayer.m_36316_();
				// Stored as NBT in synced data so clients can rebuild the profile.
				this.f_19804_.m_135381_(OWNER_PROFILE, NbtUtils.m_129230_(new CompoundTag(), this.ownerProfile));
			}
			EntityStatsCapability.get(this).ifPresent(props ->
			{
				props.setHeart(false);
				props.setShadow(true);
			});

			// Copy the owner's haki experience
			HakiCapability.get(owner).ifPresent(ownerHakiProps ->
			{
				HakiCapability.get(this).ifPresent(hakiProps ->
				{
					hakiProps.setBusoshokuHakiExp(ownerHakiProps.getBusoshokuHakiExp());
					hakiProps.setKenbunshokuHakiExp(ownerHakiProps.getKenbunshokuHakiExp());
				});
			});
		}
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		// The 800 health and 30 damage given here are the same bases setScaleSize multiplies, so
		// they should change together.
		return OPEntity.createAttributes().m_22268_(Attributes.f_22277_, 64.0D).m_22268_(Attributes.f_22279_, (double) 0.5F).m_22268_(Attributes.f_22281_, 30.0D).m_22268_(Attributes.f_22276_, 800.0D).m_22268_(Attributes.f_22278_, 5.0D).m_22268_(ModAttributes.JUMP_HEIGHT.get(), 5.0D);
	}

	protected void m_8097_()
	{
		super.m_8097_();
		// These defaults match the 2.25 scale used by both constructors.
		this.f_19804_.m_135372_(SCALE_SIZE, 2.25F);
		this.f_19804_.m_135372_(OWNER_PROFILE, new CompoundTag());
	}

	public float getScaleSize()
	{
		return this.scaleSize;
	}

	public void setScaleSize(float size)
	{
		// Server only: clients take the scale from SCALE_SIZE and spawn data instead.
		if (this.m_9236_().m_5776_()) return;
		this.scaleSize = size;
		this.f_19804_.m_135381_(SCALE_SIZE, size);
		this.m_6210_();

		// Example: size 2.25 gives 1 + 1.25 × 0.5 = 1.625, so 1300 max health, and 1 + 1.25 × 0.3
		// = 1.375, so 41.25 damage; size 1 keeps 800 and 30.
		float healthMultiplier = 1.0f + ((size - 1f) * 0.5f);
		float damageMultiplier = 1.0f + ((size - 1F) * 0.3f);

		if (this.m_21051_(Attributes.f_22276_) != null)
		{
			this.m_21051_(Attributes.f_22276_).m_22100_(800 * healthMultiplier);
			this.m_21153_(this.m_21233_()); // Full heal when growing
		}
		if (this.m_21051_(Attributes.f_22281_) != null)
		{
			this.m_21051_(Attributes.f_22281_).m_22100_(30 * damageMultiplier);
		}

	}

	public void growTo(float size)
	{
		if (this.m_9236_().m_5776_()) return;
		// Keep the same health ratio after resizing
		float ratio = (this.m_21233_() > 0) ? (this.m_21223_() / this.m_21233_()) : 1.0F;
		this.setScaleSize(size);
		// Example: at 650 of 1300 the ratio is 0.5; growing to 3.0 gives max 800 × 2.0 = 1600,
		// setScaleSize heals to full, and this line sets health back to 800. A zero max health
		// falls back to ratio 1.
		this.m_21153_(this.m_21233_() * ratio);
	}

	@Nullable
	public GameProfile getOwnerProfile()
	{
		CompoundTag profileNBT = this.f_19804_.m_135370_(OWNER_PROFILE);
		if (profileNBT.m_128456_()) return null;
		// Reparses only when the synced tag changed, so repeated calls reuse the same GameProfile.
		if (!profileNBT.equals(this.cachedProfileTag))
		{
			this.cachedProfileTag = profileNBT.m_6426_();
			this.cachedProfile = NbtUtils.m_129228_(profileNBT);
		}
		return this.cachedProfile;
	}

	protected void m_8099_()
	{
		// Command goals are registered before the combat and idle goals below.
		CommandAbility.addCommandGoals(this, this);

		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, (double) 0.8F));
		this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

		// Enemy factions only, skipping anything allied (the owner and the owner's allies, via
		// m_7307_) and other clones.
		Predicate<Entity> targetPredicate = ModEntityPredicates.getEnemyFactions(this).and((p) -> !this.m_7307_(p)).and((p) -> !(p instanceof DiosaFleurCloneEntity));
		this.f_21346_.m_25352_(1, new FactionHurtByTargetGoal(this, targetPredicate));
		// setOwner later adds a Mob-targeting pair at these same priorities; both pairs stay
		// registered.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, false, false, targetPredicate::test));
	}

	@Nullable
	public LivingEntity getOwner()
	{
		// The resolved owner is cached; while the lookup keeps returning null, each call repeats
		// it.
		if (this.owner == null && this.ownerId != null)
		{
			this.owner = this.m_9236_().m_46003_(this.ownerId);
		}

		return this.owner;
	}

	/**
	 * Ensures setOwner adds its target goals at most once per instance; m_8119_ keeps calling
	 * setOwner until this is true.
	 */
	private boolean targetGoalsAdded = false;

	public void setOwner(@Nullable LivingEntity newOwner)
	{
		this.owner = newOwner;
		// A null owner clears the live reference but keeps ownerId, so getOwner can resolve it
		// again.
		if (newOwner == null)
		{
			return;
		}

		this.ownerId = newOwner.m_20148_();

		// Faction sync with the owner
		EntityStatsCapability.get(this).ifPresent(stats ->
		{
			EntityStatsCapability.get(newOwner).ifPresent(ownerStats ->
			{
				// An owner without a faction leaves the clone with a null faction.
				stats.setFaction(ownerStats.getFaction().orElse(null));
			});
		});

		// Targeting: enemy-faction mobs only
		Predicate<Entity> factionScope = ModEntityPredicates.getEnemyFactions(this);
		Predicate<net.minecraft.world.entity.Entity> notSame = (entity) -> !(entity instanceof NightmareSoldierEntity);

		// When getEnemyFactions returns null, nothing is added and the flag stays false, so the
		// next server tick tries again.
		if (factionScope != null && !this.targetGoalsAdded)
		{
			this.targetGoalsAdded = true;
			this.f_21346_.m_25352_(1, new FactionHurtByTargetGoal(this, factionScope));
			Predicate<Entity> combined = factionScope.and(notSame);

			// Targets any Mob in an enemy faction except NightmareSoldierEntity.
			this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, true, e -> e instanceof LivingEntity && combined.test(e)));
		}
	}

	/**
	 * Treats the owner and anything the owner counts as allied as allies; other cases go to
	 * OPEntity.
	 */
	public boolean m_7307_(Entity target)
	{
		if (this.getOwner() != null)
		{
			if (target == this.getOwner())
			{
				return true;
			}

			if (this.getOwner().m_7307_(target))
			{
				return true;
			}
		}

		return super.m_7307_(target);
	}

	public boolean m_7327_(Entity target)
	{
		// Starts the 10-tick attack animation here and broadcasts event 4 so m_7822_ starts it on
		// the other side.
		this.attackAnimationTick = 10;
		this.m_9236_().m_7605_(this, (byte) 4);
		return super.m_7327_(target);
	}

	private void setDetails()
	{
	}

	public void m_8107_()
	{
		this.m_21203_();
		super.m_8107_();
	}

	public void m_8119_()
	{
		if (!this.m_9236_().f_46443_)
		{
			// On the server the clone discards itself once the owner can't be resolved or isn't
			// alive; the return skips the rest of the tick.
			if (this.getOwner() == null || !this.getOwner().m_6084_())
			{
				this.m_146870_();
				return;
			}
			if (!this.targetGoalsAdded)
			{
				this.setOwner(this.getOwner());
			}
		}

		super.m_8119_();

		// Reapplies the health read from saved data once, after the super tick, then resets the -1
		// sentinel.
		if (this.loadedHealth >= 0 && !this.m_9236_().f_46443_)
		{
			this.m_21153_(this.loadedHealth);
			this.loadedHealth = -1;
		}

		// Counts down to zero; getAttackAnimationTick exposes the value.
		if (this.attackAnimationTick > 0)
		{
			--this.attackAnimationTick;
		}

	}

	@Nonnull
	public EntityDimensions m_6972_(Pose pose)
	{
		// Every base dimension is multiplied by the scale, for example by 2.25 at the default.
		return super.m_6972_(pose).m_20388_(this.getScaleSize());
	}

	public void writeSpawnData(FriendlyByteBuf buffer)
	{
		// After the super data, the scale float comes first and then the owner UUID; readSpawnData
		// must read them in the same order.
		super.writeSpawnData(buffer);
		buffer.writeFloat(this.getScaleSize());
		// Without an owner id a fixed UUID from Util is sent, so the client always receives some
		// UUID.
		buffer.m_130077_(this.ownerId != null ? this.ownerId : Util.f_137441_);
	}

	public void readSpawnData(FriendlyByteBuf data)
	{
		super.readSpawnData(data);
		// The field is set directly because setScaleSize returns early on the client.
		this.scaleSize = data.readFloat();
		this.m_6210_();
		this.ownerId = data.m_130259_();
	}

	public void m_7350_(EntityDataAccessor<?> key)
	{

		super.m_7350_(key);

		if (SCALE_SIZE.equals(key))
		{
			// Keeps the field and the hitbox in step when a new SCALE_SIZE arrives.
			this.scaleSize = this.f_19804_.m_135370_(SCALE_SIZE);
			this.m_6210_();
		}
	}

	public void m_7380_(CompoundTag nbt)
	{
		super.m_7380_(nbt);
		nbt.m_128350_("ScaleSize", this.getScaleSize());
		if (this.ownerId != null)
		{
			nbt.m_128362_("Owner", this.ownerId);
		}
		if (this.ownerProfile != null)
		{
			nbt.m_128365_("OwnerProfile", NbtUtils.m_129230_(new CompoundTag(), this.ownerProfile));
		}

	}

	public void m_7378_(CompoundTag nbt)
	{
		super.m_7378_(nbt);
		// setScaleSize heals to full, so health is read first and restored right after; it is also
		// queued in loadedHealth for m_8119_.
		float savedHealth = this.m_21223_();
		if (nbt.m_128441_("ScaleSize"))
		{
			this.setScaleSize(nbt.m_128457_("ScaleSize"));
		}
		this.m_21153_(savedHealth);
		this.loadedHealth = savedHealth;
		if (nbt.m_128403_("Owner"))
		{
			this.ownerId = nbt.m_128342_("Owner");
		}
		if (nbt.m_128441_("OwnerProfile"))
		{
			this.ownerProfile = NbtUtils.m_129228_(nbt.m_128469_("OwnerProfile"));
			// Restoring the synced tag lets clients see the profile after a reload.
			this.f_19804_.m_135381_(OWNER_PROFILE, nbt.m_128469_("OwnerProfile"));
		}

	}

	@Nonnull
	public Packet<ClientGamePacketListener> m_5654_()
	{
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public void m_7822_(byte id)
	{
		// Event 4 is the one m_7327_ broadcasts.
		if (id == 4)
		{
			this.attackAnimationTick = 10;
		}
		else
		{
			super.m_7822_(id);
		}

	}

	@OnlyIn(Dist.CLIENT)
	public int getAttackAnimationTick()
	{
		return this.attackAnimationTick;
	}

	public NPCCommand getCurrentCommand()
	{
		return this.currentCommand;
	}

	public void setCurrentCommand(@Nullable LivingEntity commandSender, NPCCommand command)
	{
		// Stores the command time as level game time, together with who sent it.
		this.lastCommandTime = this.m_9236_().m_46467_();
		this.lastCommandSender = commandSender;
		this.currentCommand = command;
	}

	@Nullable
	public LivingEntity getLastCommandSender()
	{
		return this.lastCommandSender;
	}

	public long getLastCommandTime()
	{
		return this.lastCommandTime;
	}

	public boolean canReceiveCommandFrom(LivingEntity commandSender)
	{
		LivingEntity owner = this.getOwner();
		// Only the resolved owner may command; while the owner is unresolved, everyone is refused.
		return owner != null && owner.equals(commandSender);
	}

	@Nonnull
	public InteractionResult m_6071_(Player player, InteractionHand hand)
	{
		// The client returns SUCCESS for the owner without acting, the server consumes the owner's
		// interaction, and any other player falls through to OPEntity.
		if (this.m_9236_().f_46443_)
		{
			LivingEntity owner = this.getOwner();
			return owner != null && owner.m_20148_().equals(player.m_20148_()) ? InteractionResult.SUCCESS : InteractionResult.PASS;
		}
		LivingEntity owner = this.getOwner();
		if (owner != null && owner.m_20148_().equals(player.m_20148_()))
		{
			return InteractionResult.CONSUME;
		}

		return super.m_6071_(player, hand);
	}
}
