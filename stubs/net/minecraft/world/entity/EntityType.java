// Stand-in for Minecraft 1.20.1's EntityType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: its factory, category and size. Types are found by id (built with Builder.m_20712_). */
public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new ConcurrentHashMap<>();

    /** ARMOR_STAND */
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", Builder.<ArmorStand>m_20704_(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    /** FALLING_BLOCK */
    public static final EntityType<FallingBlockEntity> f_20450_ = vanilla("falling_block", Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F));
    /** ITEM */
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    /** LIGHTNING_BOLT */
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20698_().m_20699_(0.0F, 0.0F));
    /** PIG: a plain animal */
    public static final EntityType<Animal> f_20510_ = vanilla("pig", Builder.<Animal>m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    /** ZOMBIE: a plain hostile mob */
    public static final EntityType<Monster> f_20501_ = vanilla("zombie", Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F));
    /** PLAYER: players are made with their own constructor, not by this factory */
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20698_().m_20699_(0.6F, 1.8F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final boolean serialize;
    private final boolean fireImmune;
    private final EntityDimensions dimensions;
    private String id;
    /** Tag ids this type is in ("forge:bosses"); none for the stand-in types. */
    public final Set<String> tags = new HashSet<>();

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean fireImmune, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.serialize = serialize;
        this.fireImmune = fireImmune;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        return builder.m_20712_("minecraft:" + name);
    }

    /** The type's id ("awakenawakennomi:giant_hand"), as given to Builder.m_20712_. */
    public String id() {
        return id;
    }

    /** create(Level) */
    @Nullable
    public T m_20615_(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    /** loadEntityRecursive(tag, level, onLoaded): creates the entity named by "id", loads it, passes it through the function */
    @Nullable
    public static Entity m_20645_(CompoundTag tag, Level level, Function<Entity, Entity> onLoaded) {
        EntityType<?> type = BY_ID.get(tag.m_128461_("id"));
        if (type == null) return null;
        Entity entity = type.m_20615_(level);
        if (entity == null) return null;
        entity.m_20258_(tag);
        return onLoaded.apply(entity);
    }

    /** is(TagKey) */
    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(String.valueOf(tag.f_203868_()));
    }

    /** getDescriptionId() */
    public String m_20675_() {
        return id == null ? "entity.unregistered" : "entity." + id.replace(':', '.');
    }

    /** fireImmune() */
    public boolean m_20672_() {
        return fireImmune;
    }

    /** getDimensions() */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    @Override
    public String toString() {
        return "EntityType[" + id + "]";
    }

    /** The type parameter is raw so the project's decompiled constructor references (typed EntityType<? extends X>) fit. */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        /** create(type, level) */
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true;
        private boolean fireImmune;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of(factory, category) */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** createNothing(category) */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        /** sized(width, height) */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** noSave() */
        public Builder<T> m_20698_() {
            this.serialize = false;
            return this;
        }

        /** fireImmune() */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /**
         * build(id): the type is then found by this id (save/load). Generic in its result (MC returns EntityType<T>) so the
         * decompiled registrations, whose builder type argument was lost, take the type their target asks for.
         */
        @SuppressWarnings("unchecked")
        public <R extends Entity> EntityType<R> m_20712_(String id) {
            EntityType<T> type = new EntityType<>(factory, category, serialize, fireImmune, dimensions);
            type.id = id.contains(":") ? id : "minecraft:" + id;
            BY_ID.put(type.id, type);
            return (EntityType<R>) type;
        }
    }
}
