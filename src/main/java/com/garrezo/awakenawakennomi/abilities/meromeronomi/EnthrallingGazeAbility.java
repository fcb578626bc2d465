/*
 * Defines an active Mero Mero no Mi awakening ability that charms nearby living entities whose
 * gaze falls on the user. On use it starts a pointing pose, then, on a ServerLevel, collects
 * entities within RADIUS and keeps those for which isLookingAt holds. Each one is passed to
 * MeroHelper.enthrall for ENTHRALL_TICKS and gets a particle burst. The number charmed decides the
 * outcome: none sends a no-target message and starts the short MISS_COOLDOWN, while one or more
 * plays the sound and starts the full COOLDOWN. The registered tooltip reads the same constants,
 * so changing them changes both behaviour and description.
 */
package com.garrezo.awakenawakennomi.abilities.meromeronomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class EnthrallingGazeAbility extends Ability {

    private static final double RADIUS = 32.0;
    private static final int ENTHRALL_TICKS = 400; // 20s
    /**
     * Cosine limit for the gaze cone, used in isLookingAt; for example, a viewer looking 45
     * degrees off gives about 0.707, which is below 0.866, so it is not charmed.
     */
    private static final double GAZE_CONE_COS = 0.866; // ~30° from where the viewer looks
    private static final float COOLDOWN = 900F;
    /**
     * Short cooldown used when nobody was charmed, so a miss costs 40 instead of 900.
     */
    private static final float MISS_COOLDOWN = 40F;

    private static final int POSE_TICKS = 10;

    /**
     * The unlock check ties the ability to the Mero fruit awakening, and the tooltip values come
     * from COOLDOWN and RADIUS, so they cannot drift from the real values.
     */
    public static final RegistryObject<AbilityCore<EnthrallingGazeAbility>> INSTANCE = AwakenRegistry.registerAbility("enthralling_gaze", "Enthralling Gaze", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("Every enemy nearby that is looking at the user gets charmed and can't hurt her for a while.", null),
                ImmutablePair.of("The charmed can still move, use their abilities and attack anyone else.", null));

        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, EnthrallingGazeAbility::new)
                .setUnlockCheck(MeroHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE))
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mero/enthralling_gaze.png"))
                .build("awakenawakennomi");
    });

    private final AnimationComponent animationComponent;

    public EnthrallingGazeAbility(AbilityCore<EnthrallingGazeAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        // cooldownComponent, used in onUse, is inherited from Ability rather than added here.
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // The pose starts before the ServerLevel check, so it runs on either side; targeting,
        // sound and cooldown happen only on the server.
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, POSE_TICKS);

        if (entity.m_9236_() instanceof ServerLevel level) {
            List<LivingEntity> targets = TargetHelper.getEntitiesInArea(level, entity, RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);

            int charmed = 0;
            for (LivingEntity target : targets) {
                // Skips the user in case the area query returns her, so she never charms herself.
                if (target == entity) continue;
                if (isLookingAt(target, entity)) {
                    MeroHelper.enthrall(entity, target, ENTHRALL_TICKS);
                    level.m_8767_(ParticleTypes.f_123750_, target.m_20185_(), target.m_20188_() + 0.6, target.m_20189_(), 6, 0.4, 0.3, 0.4, 0.02);
                    charmed++;
                }
            }

            // With zero targets the method returns before the sound, so a miss is silent apart
            // from the message.
            if (charmed == 0) {
                WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
                this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
                return;
            }

            level.m_5594_(null, entity.m_20183_(), AwakenSounds.ENTHRALLING_GAZE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    /** Is the viewer's gaze pointed (roughly) at the user? Within gaze-cone and line-of-sight. */
    private static boolean isLookingAt(LivingEntity viewer, LivingEntity user) {
        Vec3 toUser = user.m_146892_().m_82546_(viewer.m_146892_());
        // When the two positions nearly coincide there is no direction to compare, so the viewer
        // counts as looking and line of sight is not checked.
        if (toUser.m_82556_() < 0.0001) return true;
        return viewer.m_20252_(1.0F).m_82526_(toUser.m_82541_()) >= GAZE_CONE_COS && viewer.m_142582_(user);
    }
}
