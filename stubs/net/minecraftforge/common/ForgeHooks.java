// Stand-in for Forge 47's ForgeHooks: the attribute tables the loader collects from EntityAttributeCreation/ModificationEvent.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

public class ForgeHooks {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> FORGE_ATTRIBUTES = new LinkedHashMap<>();
    private static final Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> ATTRIBUTE_ADDITIONS = new LinkedHashMap<>();

    /** Mod entity types -> their attribute supplier (filled by EntityAttributeCreationEvent); MC's DefaultAttributes may read it. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributesView() {
        return Collections.unmodifiableMap(FORGE_ATTRIBUTES);
    }

    /** Extra attributes (with base values) added to entity types by EntityAttributeModificationEvent. */
    public static Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> getAttributeAdditions() {
        return Collections.unmodifiableMap(ATTRIBUTE_ADDITIONS);
    }

    /** Loader: the creation map the event writes into. */
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> modifiableAttributes() {
        return FORGE_ATTRIBUTES;
    }

    /** Loader: the modification map the event writes into. */
    public static Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> modifiableAttributeAdditions() {
        return ATTRIBUTE_ADDITIONS;
    }
}
