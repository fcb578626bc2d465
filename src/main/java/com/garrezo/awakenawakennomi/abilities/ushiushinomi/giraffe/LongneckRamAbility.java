/*
 * Ranged ram attack for the giraffe that fires a head projectile and picks a normal or awakened
 * variant on each use. Use is allowed in the base and the awakened giraffe morphs. On use,
 * awakenedPoint inspects the two awakened transformation abilities and sets the alt mode, and the
 * change event registered on that mode maps it to the cooldown field. The projectile component
 * then calls createProjectile, which repeats the awakened check on its own to choose between
 * AwakenLongneckRamProjectile and LongneckRamProjectile. The cooldown started is 520 when awakened
 * and 150 otherwise, matching the two tooltip sections.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe;

import com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe.AwakenLongneckRamProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe.LongneckRamProjectile;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class LongneckRamAbility extends Ability {
    /**
     * Translated labels for the two tooltip sections, registered under longneck_ram.normal_mode
     * and longneck_ram.awaken_mode.
     */
    private static final Component LONGNECK_RAM_NAME = Component.m_237115_(AwakenRegistry.registerAbilityName("longneck_ram.normal_mode", "Normal Mode"));
    private static final Component LONGNECK_RAM_AWAKEN_NAME = Component.m_237115_(AwakenRegistry.registerAbilityName("longneck_ram.awaken_mode", "Awaken Mode"));
    protected float cooldown = 150.0F;
    private static final int BASED_COOLDOWN = 150;
    private static final int AWAKEN_COOLDOWN = 520;
    /**
     * The tooltip has two sections, each made of a green mode label, its description line, a
     * cooldown and a damage value: 150 and scaledDamage(20) for normal, 520 and scaledDamage(80)
     * for awakened. The core marks the damage as fist type with hardening haki nature.
     */
    public static final RegistryObject<AbilityCore<LongneckRamAbility>> INSTANCE = AwakenRegistry.registerAbility("longneck_ram", "Longneck Ram",
            (abilityId, abilityName) -> {
                Component description[] = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Squeezes the neck and shoots the head forward, hitting enemies with a powerful nose strike.", null),
                        Pair.of("While awakened the head shoots out faster and hits harder.", null)
                );
                return new AbilityCore.Builder<LongneckRamAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, LongneckRamAbility::new)
                        .setUnlockCheck(AwakenGiraffeHelper::canUnlock)
                        .addAdvancedDescriptionLine((e, a) -> LONGNECK_RAM_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                                (e, a) -> description[0], CooldownComponent.getTooltip(150F),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(20)))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> LONGNECK_RAM_AWAKEN_NAME.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), (e, a) -> description[1],
                                CooldownComponent.getTooltip(520.0F),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(80)))
                        .setSourceType(new SourceType[]{SourceType.FIST})
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/giraffe/longneck_ram.png"))
                        .build("awakenawakennomi");
            }
    );
    /**
     * Holds the form seen at the last use. useEvent only ever sets NO_POINT or one of the AWAKEN_
     * values; WALK_POINT and HEAVY_POINT arrive only through the switch methods.
     */
    protected AltModeComponent<AwakenGiraffeHelper.Point> altModeComponent;
    protected ProjectileComponent projectileComponent;

    public LongneckRamAbility(AbilityCore<LongneckRamAbility> core) {
        super(core);
        // Projectile creation is deferred to createProjectile, so the variant is decided at
        // shooting time rather than at construction.
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        // Starts in NO_POINT. The change event forwards the new mode to altModeChangeEvent and
        // always returns true.
        this.altModeComponent = (new AltModeComponent(this, AwakenGiraffeHelper.Point.class, AwakenGiraffeHelper.Point.NO_POINT, true))
                .addChangeModeEvent((entity, ability, point) -> {
                    this.altModeChangeEvent(entity, ability, (AwakenGiraffeHelper.Point)point);
                    return true;
                });
        this.addComponents(new AbilityComponent[]{this.altModeComponent, this.projectileComponent});
        // Both checks use the four-morph gate, so users in the base forms pass them as well as
        // awakened users.
        this.addCanUseCheck(AwakenGiraffeHelper.EITHER_POINT_OR_AWAKEN);
        this.addContinueUseCheck(AwakenGiraffeHelper.EITHER_POINT_OR_AWAKEN);
        this.addUseEvent(this::useEvent);
    }

    /**
     * setMode runs before shoot, so the mode and cooldown field are updated first. Example: with
     * the awakened heavy ability continuous, the mode becomes AWAKEN_HEAVY_POINT, the cooldown
     * field becomes 520, the awakened projectile is shot with 3.0 and 0.0, and a 520 cooldown
     * starts. With neither awakened ability continuous, the result is NO_POINT, the normal
     * projectile and 150.
     */
    protected void useEvent(LivingEntity entity, IAbility ability) {
        this.altModeComponent.setMode(entity, awakenedPoint(entity));
        this.projectileComponent.shoot(entity, 3.0F, 0.0F);
        // The cooldown is recomputed through isAwakened rather than read from the mode, giving 520
        // for either awakened form and 150 otherwise.
        this.cooldownComponent.startCooldown(entity, isAwakened(entity) ? 520.0F : 150.0F);
    }

    private static boolean isAwakened(LivingEntity entity) {
        // A missing capability gives null here, and both helper checks treat null as not awakened,
        // so the result is false.
        IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
        return AwakenGiraffeHelper.hasAwakenHeavyPointActive(props) || AwakenGiraffeHelper.hasAwakenWalkPointActive(props);
    }

    /**
     * Heavy is checked first, so if both awakened abilities are continuous at once the result is
     * AWAKEN_HEAVY_POINT. Base forms always map to NO_POINT here, never to WALK_POINT or
     * HEAVY_POINT.
     */
    private static AwakenGiraffeHelper.Point awakenedPoint(LivingEntity entity) {
        IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
        if (AwakenGiraffeHelper.hasAwakenHeavyPointActive(props)) {
            return AwakenGiraffeHelper.Point.AWAKEN_HEAVY_POINT;
        }
        if (AwakenGiraffeHelper.hasAwakenWalkPointActive(props)) {
            return AwakenGiraffeHelper.Point.AWAKEN_WALK_POINT;
        }
        return AwakenGiraffeHelper.Point.NO_POINT;
    }

    private void altModeChangeEvent(LivingEntity entity, IAbility ability, AwakenGiraffeHelper.Point newPoint) {
        // Both awakened modes give 520; NO_POINT, WALK_POINT and HEAVY_POINT all fall through to
        // the default 150.
        switch (newPoint) {
            case AWAKEN_HEAVY_POINT:
            case AWAKEN_WALK_POINT:
                this.cooldown = 520.0F;
                break;
            default:
                this.cooldown = 150.0F;
        }
    }

    /**
     * These setters let other code force a mode, but the next useEvent overwrites it with the
     * value from awakenedPoint.
     */
    public void switchNoPoint(LivingEntity entity) {
        this.altModeComponent.setMode(entity, AwakenGiraffeHelper.Point.NO_POINT);
    }

    public void switchWalkPoint(LivingEntity entity) {
        this.altModeComponent.setMode(entity, AwakenGiraffeHelper.Point.WALK_POINT);
    }

    public void switchHeavyPoint(LivingEntity entity) {
        this.altModeComponent.setMode(entity, AwakenGiraffeHelper.Point.HEAVY_POINT);
    }

    public void switchAwakenHeavyPoint(LivingEntity entity) {
        this.altModeComponent.setMode(entity, AwakenGiraffeHelper.Point.AWAKEN_HEAVY_POINT);
    }


    /**
     * Returning LongneckRamProjectile lets the awakened subclass be returned here. Either variant
     * is built from entity.m_9236_(), the entity itself and this ability.
     */
    private LongneckRamProjectile createProjectile(LivingEntity entity) {
        if (isAwakened(entity))
            return new AwakenLongneckRamProjectile(entity.m_9236_(), entity, this);
        else
            return new LongneckRamProjectile(entity.m_9236_(), entity, this);
    }
}
