/*
 * A passive with three stat bonuses: punch damage, one attribute scaled on its base value, and
 * regen rate. getCurrentTier reports tier 1 when the level's m_46470_ check is true and 0
 * otherwise, which tells the parent class which tier of bonuses applies. A DamageTakenComponent
 * hook also lowers, under the same check, hits from living attackers whose item in hand has a
 * positive conductive tag value. The hook returns the adjusted damage amount.
 */
package com.garrezo.awakenawakennomi.abilities.gorogoronomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModTags;

public class StormSovereignAbility extends ConditionalStatPassiveAbility
{
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "storm_sovereign",
            ImmutablePair.of("During a thunderstorm the user hits harder, moves faster and heals quickly", null),
            ImmutablePair.of("Hits from conductive weapons are dampened by the user's body, by up to half their damage.", null));

    /**
     * Constant UUIDs give each modifier the same identity every time it is built.
     */
    private static final UUID STORM_DAMAGE_UUID = UUID.fromString("2c6b1f84-7e35-4a90-b8d2-51f7a3e0c964");
    private static final UUID STORM_SPEED_UUID = UUID.fromString("8f40d3a1-6b27-4c58-9e13-a70b5d2f8c46");
    private static final UUID STORM_REGEN_UUID = UUID.fromString("d17e6b52-4f08-4c31-a6b9-3e04c8d719fa");

    /**
     * PUNCH_BONUS is added as a flat amount, while SPEED_BONUS and REGEN_BONUS use MULTIPLY_BASE
     * and add 20% and 100% of the base value.
     */
    private static final double PUNCH_BONUS = 4.0;
    private static final double SPEED_BONUS = 0.2;
    private static final double REGEN_BONUS = 1.0;

    private static final float MAX_CONDUCTIVE_REDUCTION = 0.5F;
    /**
     * Each point of weapon conductivity removes 30% of the hit, up to a cap of half. Conductivity
     * 1.0 leaves 70% of the damage; 2.0 would remove 60% but the cap holds it at 50%.
     */
    private static final float REDUCTION_PER_CONDUCTIVITY = 0.3F;

    public static final RegistryObject<AbilityCore<StormSovereignAbility>> INSTANCE = AwakenRegistry.registerAbility("storm_sovereign", "Storm Sovereign",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, StormSovereignAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(GoroHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/goro/storm_sovereign.png"))
                    .build("awakenawakennomi"));

    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnAttackEvent(this::onDamageTaken);

    public StormSovereignAbility(AbilityCore<StormSovereignAbility> core)
    {
        super(core);
        this.addComponents(this.damageTakenComponent);
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(ModAttributes.PUNCH_DAMAGE, STORM_DAMAGE_UUID, "Storm Sovereign Damage", PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(Attributes.f_22279_, STORM_SPEED_UUID, "Storm Sovereign Speed", SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
        this.addStatBonus(ConditionalStatPassiveAbility.StatBonus.of(ModAttributes.REGEN_RATE, STORM_REGEN_UUID, "Storm Sovereign Regen", REGEN_BONUS, AttributeModifier.Operation.MULTIPLY_BASE));
    }

    @Override
    protected int getCurrentTier(LivingEntity entity)
    {
        // This is the same level check that KamiNoKuniAbility saves as its thundering state.
        return entity.m_9236_().m_46470_() ? 1 : 0;
    }

    private float onDamageTaken(LivingEntity entity, IAbility ability, DamageSource damageSource, float damage)
    {
        // Non-positive damage, and any hit while the check is false, passes through unchanged.
        if (damage <= 0)
            return damage;
        if (!entity.m_9236_().m_46470_())
            return damage;

        // Only attackers that are living entities are checked; every other source deals full
        // damage.
        if (damageSource.m_7639_() instanceof LivingEntity attacker)
        {
            // Only the attacker's m_21205_ stack counts here, not the full item scan that
            // GoroHelper performs.
            float conductivity = ModTags.Items.CONDUCTIVE.getValue(attacker.m_21205_().m_41720_());
            // Zero or negative conductivity leaves the hit unchanged.
            if (conductivity <= 0)
                return damage;
            float reduction = Math.min(MAX_CONDUCTIVE_REDUCTION, conductivity * REDUCTION_PER_CONDUCTIVITY);
            return damage * (1.0F - reduction);
        }

        return damage;
    }
}
