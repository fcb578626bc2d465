// Stand-in for Minecraft 1.20.1's DamageSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;
    @Nullable private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable Vec3 position) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    /** getDirectEntity() */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }

    /** getEntity(): the entity responsible */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getMsgId() */
    public String m_19385_() {
        return m_269150_().msgId();
    }

    /** is(TagKey): the holder's bound tags, or the vanilla tag table */
    public boolean m_269533_(TagKey<DamageType> tag) {
        // When the holder is not bound to the tag, this falls back to the fixed vanilla tag table
        // by type id; the game's is(TagKey) checks only the holder's own tags.
        if (type.m_203656_(tag)) return true;
        String typeId = typeId();
        return typeId != null && DamageTypes.inVanillaTag(typeId, String.valueOf(tag.f_203868_()));
    }

    /** is(ResourceKey) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    /** type() */
    public DamageType m_269150_() {
        return type.m_203334_();
    }

    /** Stand-in helper: is the source's type in the tag with this id ("minecraft:bypasses_armor")? */
    public boolean hasTagId(String tagId) {
        String typeId = typeId();
        return typeId != null && DamageTypes.inVanillaTag(typeId, tagId);
    }

    @Nullable
    private String typeId() {
        return type.m_203543_().map(k -> String.valueOf(k.m_135782_())).orElse(null);
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
