package com.garrezo.awakenawakennomi.abilities.zushizushinomi;

import com.garrezo.akumalib.api.abilities.ConditionalStatPassiveAbility;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Zenith: passive whose bonuses depend on the user's altitude tier.
 * <ul>
 *   <li>Punch damage and flight speed grow with altitude; nothing is given while on the ground.
 *   <li>Negates fall damage for the user
 * </ul>
 */
public class ZenithAbility extends ConditionalStatPassiveAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "zenith",
            ImmutablePair.of("The higher the user is off the ground, the harder they hit and the faster they fly", null),
            ImmutablePair.of("The user never takes fall damage.", null),
            ImmutablePair.of("Gives nothing while standing on solid ground", null)
    );

    // Fixed UUIDs so the same modifiers are added and removed every time.
    private static final UUID ZENITH_PUNCH_UUID = UUID.fromString("6f2a91c4-38d7-4e05-b1a6-c07d5e83f412");
    private static final UUID ZENITH_FALL_UUID = UUID.fromString("13c8fa5e-64b0-47d9-92e3-8b0f61ad72c5");
    /**
     * Full punch bonus at the high tier. The tooltip shows half of it (3.5) for the aloft tier.
     */
    private static final double PUNCH_BONUS = 7.0;
    /**
     * Marked unscaled below, unlike the punch bonus.
     */
    private static final double FALL_BONUS = 20.0;

    // Flight speed scaling.
    private static final float DEFAULT_FLY_SPEED = 0.05F;
    /**
     * At full share this is +120%: 0.05 * 2.2 = 0.11. At a 0.5 share it is +60%: 0.05 * 1.6 =
     * 0.08. The tooltip's 60 and 120 must follow this value.
     */
    private static final double FLY_SPEED_BONUS = 1.2;

    /** Highest altitude tier; tiers run from 0 (grounded) to 2 (high). */
    private static final int HIGH_TIER = 2;
    // share of the full bonus given at the lower (aloft) tier.
    private static final double LOW_TIER_SHARE = 0.5;

    public static final RegistryObject<AbilityCore<ZenithAbility>> INSTANCE = AwakenRegistry.registerAbility("zenith", "Zenith",
            (id, name) -> new AbilityCore.Builder<ZenithAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ZenithAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(ZushiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zushi/zenith.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            (user, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE, (float) PUNCH_BONUS / 2.0F, (float) PUNCH_BONUS)
                                    .withSign("+").withBuff(true).build().getStatDescription(1),
                            // Flight speed bonus in percent at the aloft and high tiers
                            (user, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_FLIGHT_SPEED, 60F, 120F).withSign("+").withBuff(true).build().getStatDescription(0),
                            // shows the user's current altitude tier
                            ZenithAbility::describeCurrentAltitude
                    )
                    .build("awakenawakennomi"));

    /**
     * Tooltip line showing the user's current altitude tier. Returns null when there is no user,
     * so the line simply disappears.
     */
    private static Component describeCurrentAltitude(LivingEntity user, IAbility ability) {
        if (user == null) {
            return null;
        }
        int tier = ZushiHelper.getAltitudeTier(user);
        // Any tier other than 1 or 2 reads as grounded.
        String state = switch (tier) {
            case 1 -> "aloft";
            case 2 -> "high";
            default -> "grounded";
        };
        ChatFormatting color = switch (tier) {
            case 1 -> ChatFormatting.AQUA;
            case 2 -> ChatFormatting.LIGHT_PURPLE;
            default -> ChatFormatting.GRAY;
        };
        return describeState(
                AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEIGHT_ABOVE_GROUND,
                state,
                color);
    }

    @Override
    public boolean negatesFallDamage(LivingEntity user) {
        // Fall damage is negated whenever use doesn't fail, at every tier including grounded.
        return !this.canUse(user).isFail();
    }

    public ZenithAbility(AbilityCore<ZenithAbility> core) {
        super(core);

        // Restore the default flight speed when the ability is removed
        this.addRemoveEvent((entity, ability) -> this.applyFlySpeed(entity, 0));
        // and when it gets disabled.
        this.disableComponent.addStartEvent((entity, ability) -> this.applyFlySpeed(entity, 0));

        this.addStatBonus(StatBonus.of(ModAttributes.PUNCH_DAMAGE, ZENITH_PUNCH_UUID, "Zenith Weight", PUNCH_BONUS, AttributeModifier.Operation.ADDITION));
        this.addStatBonus(StatBonus.of(ModAttributes.FALL_RESISTANCE, ZENITH_FALL_UUID, "Zenith Landing", FALL_BONUS, AttributeModifier.Operation.ADDITION).unscaled());
    }

    // -- flight speed --

    /**
     * Sets the creative-flight speed to the scaled value for the given altitude tier while flying.
     * Otherwise restores the default speed, but only if the current speed is one we set.
     */
    private void applyFlySpeed(LivingEntity user, int tier) {
        if (!(user instanceof Player player)) {
            return;
        }
        // Only a player who is flying and above the grounded tier gets the boost.
        boolean boosted = tier > 0 && player.m_150110_().f_35935_;
        float target = boosted ? (float) (DEFAULT_FLY_SPEED * (1.0 + FLY_SPEED_BONUS * this.getTierShare(tier))) : DEFAULT_FLY_SPEED;
        float current = player.m_150110_().m_35942_();

        // When no boost applies, a speed that isn't one of our tier values is left untouched.
        if (!boosted && !isOurBoost(current)) {
            return;
        }
        // Skips the write and the packet when the speed is already at the target, since this runs
        // on every active or inactive tick.
        if (Math.abs(current - target) < 1.0E-5f) {
            return;
        }
        player.m_150110_().m_35943_(target);
        // Tells the client the new speed; without the packet, its flight speed would stay as it
        // was.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
        }
    }

    /** True if the speed is one we set (a tier multiplier) and should restore. */
    private static boolean isOurBoost(float speed) {
        for (int tier = 1; tier <= HIGH_TIER; tier++) {
            // Shares here are tier / HIGH_TIER (0.5 and 1.0). getTierShare must give the same
            // shares, or a boosted speed won't be recognised and restored. Example: tier 1 gives
            // 0.08, tier 2 gives 0.11.
            float mine = (float) (DEFAULT_FLY_SPEED * (1.0 + FLY_SPEED_BONUS * (tier / (double) HIGH_TIER)));
            if (Math.abs(speed - mine) < 1.0E-5f) {
                return true;
            }
        }
        return false;
    }

    // -- altitude tier callbacks --

    @Override
    protected void onActiveTick(LivingEntity user, int tier) {
        // A tier change takes effect on the next active tick.
        this.applyFlySpeed(user, tier);
    }

    @Override
    protected void onInactiveTick(LivingEntity user) {
        this.applyFlySpeed(user, 0);
    }

    @Override
    protected int getMaxTier() {
        return HIGH_TIER;
    }

    @Override
    protected int getCurrentTier(LivingEntity user) {
        return ZushiHelper.getAltitudeTier(user);
    }
}
