// Stand-in for Minecraft 1.20.1's DefaultAttributes: the attribute supplier each living EntityType starts from.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeHooks;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> VANILLA = new HashMap<>();

    static {
        VANILLA.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        // This zombie entry lacks the reinforcement-chance attribute that Minecraft's zombie
        // supplier adds.
        VANILLA.put(EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_());
        VANILLA.put(EntityType.f_20510_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        VANILLA.put(EntityType.f_20529_, LivingEntity.m_21183_().m_22265_());
    }

    /** getSupplier(EntityType): Forge's registered supplier (EntityAttributeCreationEvent) or the vanilla one, plus Forge's additions. */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier base = ForgeHooks.getAttributesView().get(type);
        if (base == null) base = VANILLA.get(type);
        // A type with no supplier gets plain living attributes here, where Minecraft's lookup
        // gives null.
        if (base == null) base = LivingEntity.m_21183_().m_22265_();
        Map<Attribute, Double> additions = ForgeHooks.getAttributeAdditions().get(type);
        if (additions != null && !additions.isEmpty()) {
            AttributeSupplier.Builder builder = new AttributeSupplier.Builder(base);
            additions.forEach(builder::m_22268_);
            base = builder.m_22265_();
        }
        return base;
    }
}
