package com.garrezo.awakenawakennomi.client.gomu;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Côté client de la Gear Fifth : marche aérienne du joueur local, traînée de particules sous les
 * pieds des joueurs qui courent en l'air, et rendu du bras en première personne avec la peau
 * blanchie.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public final class GearFifthClient {

    /** Vitesse par défaut et plafond de la marche aérienne (en blocs/tick). */
    private static final double DEFAULT_RUN_SPEED = 0.30D;
    /**
     * 0.30 to 1.20 blocks per tick, which is 6 to 24 blocks per second.
     */
    private static final double MAX_RUN_SPEED = 1.20D;
    /** Ticks de marche aérienne depuis le dernier contact au sol (limités à 60). */
    private static int airRunTicks = 0;
    /** Vitesse horizontale relevée en sprint au sol : plancher de la marche aérienne. */
    private static double groundSpeed = 0.0D;

    private GearFifthClient() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Nothing runs while the game is paused or when there is no world.
        if (player == null || mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        // La traînée des autres joueurs en marche aérienne est visible par tous.
        for (AbstractClientPlayer other : mc.f_91073_.m_6907_()) {
            if (other != player && isAirRunning(other)) {
                wake(other);
            }
        }
        // La suite ne concerne que le joueur local en Gear Fifth.
        if (!GomuAwakenHelper.isInGearFifth(player)) {
            // Leaving Gear Fifth resets the counter. The recorded ground speed is kept.
            airRunTicks = 0;
            return;
        }
        Vec3 motion = player.m_20184_();

        if (player.m_20096_()) {
            airRunTicks = 0;
            // En sprint au sol, on relève la vitesse horizontale réelle.
            if (player.m_20142_()) {
                // Distance actually moved since the last tick, so any speed bonus is included.
                // Moving 0.3 in x and 0.4 in z gives 0.5.
                groundSpeed = Math.hypot(player.m_20185_() - player.f_19854_,
                        player.m_20189_() - player.f_19856_);
            }
            return;
        }

        // Seulement en chute libre et en sprint : ni vol, ni élytres, ni eau, ni monture, ni échelle.
        boolean inMotion = !player.m_150110_().f_35935_
                && !player.m_21255_() && !player.m_20069_() && !player.m_20159_() && !player.m_6147_();
        // Air running needs a downward fall and a sprint, and lasts at most 60 ticks (3 seconds).
        // The counter goes back to zero only on the ground, on leaving Gear Fifth, or on logout.
        if (!inMotion || !player.m_20142_() || motion.f_82480_ >= 0.0D || airRunTicks >= 60) {
            return;
        }

        // Counted before the input check, so ticks without a movement key still use up the budget.
        airRunTicks++;
        // Direction voulue d'après les touches, tournée selon le lacet du joueur.
        float forward = player.f_108618_.f_108567_;
        float strafe = player.f_108618_.f_108566_;
        double length = Math.sqrt(forward * forward + strafe * strafe);
        // With no movement key there is no push, and the division below never sees zero.
        if (length < 0.0001D) {
            return;
        }
        float yawRad = player.m_146908_() * Mth.f_14179_;
        double sin = Mth.m_14031_(yawRad);
        double cos = Mth.m_14089_(yawRad);
        // The input is normalised and rotated by yaw. At yaw 0, pure forward gives (0, 1) in x and
        // z. Forward plus strafe gives about 0.707 on each axis.
        double dx = (strafe * cos - forward * sin) / length;
        double dz = (forward * cos + strafe * sin) / length;

        // Au moins la vitesse au sol (ou la vitesse par défaut), bornée entre les deux limites.
        double travel = Math.max(motion.m_165924_(), groundSpeed > 0.0D ? groundSpeed : DEFAULT_RUN_SPEED);
        // If groundSpeed is 0.28 and the current speed is 0.1, travel is 0.28 and is then clamped
        // up to 0.30.
        double speed = Mth.m_14008_(travel, DEFAULT_RUN_SPEED, MAX_RUN_SPEED);
        // Vitesse verticale annulée : on court à l'horizontale.
        player.m_20334_(dx * speed, 0.0D, dz * speed);
        wake(player);
    }

    /** Joueur en Gear Fifth qui sprinte en l'air sans variation verticale. */
    private static boolean isAirRunning(AbstractClientPlayer player) {
        // Other players are judged from their positions only. A vertical change under 0.02 since
        // the last tick counts as level running.
        return !player.m_20096_() && player.m_20142_()
                && Math.abs(player.m_20186_() - player.f_19855_) < 0.02D
                && GomuAwakenHelper.isInGearFifth(player);
    }

    /** Particules sous les pieds, plus une particule supplémentaire tous les trois ticks. */
    private static void wake(AbstractClientPlayer player) {
        // Two particles, each spread up to 0.25 blocks around the feet.
        int wake = 2;
        for (int i = 0; i < wake; i++) {
            double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5D) * 0.5D;
            double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5D) * 0.5D;
            player.m_9236_().m_7106_(ParticleTypes.f_123744_, x, player.m_20186_() + 0.1D, z, 0.0D, 0.01D, 0.0D);
        }
        // One extra particle on each tick count that is a multiple of 3.
        if ((player.f_19797_ % 3) == 0) {
            player.m_9236_().m_7106_(ParticleTypes.f_123796_, player.m_20185_(), player.m_20186_() + 0.1D, player.m_20189_(), 0.0D, 0.0D, 0.0D);
        }
    }

    // ── Le bras en première personne, avec la peau blanchie ────────────────

    /**
     * Rend le bras et la manche du joueur en Gear Fifth avec la texture blanchie, à la place du
     * rendu vanilla.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderArm(RenderArmEvent event) {
        // Lowest priority, so other listeners of this event run before this one.
        AbstractClientPlayer player = event.getPlayer();
        if (!GomuAwakenHelper.isInGearFifth(player)) {
            return;
        }
        ResourceLocation texture = GearFifthSkins.textureFor(player);
        if (texture.equals(player.m_108560_())) {
            // Même texture que la peau : le rendu vanilla suffit.
            return;
        }
        EntityRenderer<?> renderer = Minecraft.m_91087_().m_91290_()
                .m_114382_(player);
        if (!(renderer instanceof PlayerRenderer playerRenderer)) {
            return;
        }
        @SuppressWarnings("unchecked")
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) playerRenderer.m_7200_();
        boolean right = event.getArm() == HumanoidArm.RIGHT;
        ModelPart arm = right ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = right ? model.f_103375_ : model.f_103374_;
        // Pose du modèle remise à zéro avant le rendu du bras.
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        // The arm is always drawn. The sleeve is drawn only if the player shows that skin layer.
        arm.f_104207_ = true;
        sleeve.f_104207_ = player.m_36170_(right ? PlayerModelPart.RIGHT_SLEEVE : PlayerModelPart.LEFT_SLEEVE);
        // Rotation cleared so the arm takes the first-person position given by the event's pose
        // stack.
        arm.f_104203_ = 0.0F;
        arm.m_104301_(event.getPoseStack(), event.getMultiBufferSource()
                .m_6299_(RenderType.m_110446_(texture)), event.getPackedLight(), OverlayTexture.f_118083_);
        sleeve.f_104203_ = 0.0F;
        sleeve.m_104301_(event.getPoseStack(), event.getMultiBufferSource()
                .m_6299_(RenderType.m_110473_(texture)), event.getPackedLight(), OverlayTexture.f_118083_);
        // Le bras est rendu ici : on annule le rendu vanilla.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Skins, air-run ticks and ground speed are reset so the next session starts without stale
        // state.
        GearFifthSkins.clear();
        airRunTicks = 0;
        groundSpeed = 0.0D;
    }
}
