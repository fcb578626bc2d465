package com.garrezo.awakenawakennomi.api.abilities;

import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Génère une zone de blocs autour de l'utilisateur qui s'étend pendant la charge puis reste active un temps donné.
 *
 * <p>Cycle de vie:</p>
 * <ol>
 * <li>L'utilisation lance la charge (uniquement au sol si {@code onGroundOnly}).</li>
 * <li>Les blocs se répandent progressivement sur un rayon croissant pendant la charge.</li>
 * <li>Réutiliser l'ability pendant la charge l'arrête, seulement si le temps minimal de charge est atteint.</li>
 * <li>À la fin de la charge, la zone atteint son rayon final, les blocs sont durcis et la zone devient active.</li>
 * <li>La zone dure {@code zoneTime} ticks, effets actifs pendant ce temps, puis les blocs sont restaurés progressivement et un cooldown commence.</li>
 * <li>Réutiliser l'ability pendant que la zone est active la ferme.</li>
 * </ol>
 *
 * <p>Surcharges requises :</p>
 * <ul>
 *   <li>{@link #getSpreadBlock()} : bloc à placer pendant l'expansion.</li>
 *   <li>{@link #getHardenedBlock()} : bloc optionnel à placer lorsque la charge est terminée (ex: verre). <code>null</code> = pas de transition.</li>
 *   <li>{@link #onSpreadTick(LivingEntity, int)} : action par tick pendant que la zone est active.</li>
 *   <li>{@link #onChargeEndTransition(LivingEntity)} : actions optionnelles lorsque la charge est terminée.</li>
 *   <li>{@link #applyEffectToLivingEntityInZone(LivingEntity, LivingEntity, int)} : effets sur chaque entité (refresh MobEffect, etc.).</li>
 *   <li>{@link #getEffectsToClearOnEnd()} : effets à retirer quand la zone se ferme.</li>
 * </ul>
 *
 * <p>Optionnel : {@link #setZoneSounds(ZoneSoundSet)} (sons de la zone, sinon ceux de {@link DomainAbility}),
 * {@link #canReplaceSubSurfaceBlock}, {@link #easeRadiusProgress(float)}, {@link #onZoneEndBlocks(Level)}.</p>
 */
public abstract class SpreadingBlockAbility extends DomainAbility {
   private static final BlockProtectionRule GRIEF_RULE = new BlockProtectionRule.Builder(new BlockProtectionRule[]{DefaultProtectionRules.CORE_FOLIAGE_ORE})
      .build();

   protected int maxRadius = 15;
   protected int chargeTime = 240;
   /**
    * Compared with the charge time reported by the charge component, as a number of ticks.
    */
   protected float minChargeTime = 60.0F;
   protected float minCooldown = 2400.0F;
   protected float maxCooldown = 2400.0F;
   protected float zoneTime = 600.0F;
   protected boolean onGroundOnly = true;
   protected boolean allowAnimation = true;
   protected boolean applyEffectOnUser = false;
   /**
    * The minimum number of placements per spread call. Larger candidate sets raise the limit.
    */
   protected int blocksPerTick = 3;
   protected int surfaceScanUp = 4;
   protected int surfaceScanDown = 8;
   /** Épaisseur de la couche posée par colonne : 1 = bloc de surface seul, N = surface + N-1 blocs en dessous. */
   protected int surfaceLayers = 1;
   /** Multiplicateur du budget de blocs de la dernière passe d'expansion, en fin de charge. */
   protected int burstMultiplier = 1;
   /** Durée (ticks) de la restauration progressive des blocs à la fermeture de la zone. */
   protected int restoreTicks = 30;
   /** Durée (ticks) du durcissement progressif, du centre vers le bord ; 0 = immédiat. */
   protected int hardenTicks = 0;

   private int effectsTickInterval = 20;
   private ZoneSoundSet zoneSounds;
   private int chargeSoundTicks = 0;

   private final ChargeComponent chargeComponent = new ChargeComponent(this)
      .addStartEvent(this::onStartCharge)
      .addTickEvent(this::onChargeTick)
      .addEndEvent(this::onChargeEnd);

   protected final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
      .addTickEvent(this::onContinuityTick)
      .addEndEvent(this::onContinuityEnd);
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   private BlockPos centerPos;
   private float currentRadius = 0.0F;
   private final List<BlockPos> placedBlocks = new ArrayList<>();
   private final Map<BlockPos, BlockState> originalBlocks = new HashMap<>();
   private final Set<Long> resolvedColumns = new HashSet<>();

   private List<BlockPos> pendingRestores = null;
   private int restoreCursor = 0;
   private int restorePerTick = 0;
   private List<BlockPos> pendingHardens = null;
   private int hardenCursor = 0;
   private int hardenPerTick = 0;
   private Interval effectsInterval;

   private int continuityElapsedTicks = 0;

   protected SpreadingBlockAbility(AbilityCore<? extends IAbility> core) {
      super(core);
      super.addComponents(new AbilityComponent[]{this.chargeComponent, this.continuousComponent, this.animationComponent});
      super.addUseEvent(this::onUseEvent);
      // The restore and harden queues are drained by ability tick events, not by the charge or
      // continuity components, so they keep running after those have stopped.
      super.addTickEvent(this::onRestoreTick);
      super.addTickEvent(this::onHardenTick);
   }

   /** Remplace les sons par défaut de {@link DomainAbility} par ceux de la zone. */
   protected final void setZoneSounds(ZoneSoundSet sounds) {
      this.zoneSounds = sounds;
   }

   protected final void setEffectsTickInterval(int ticks) {
      this.effectsTickInterval = ticks;
   }

   protected final int getEffectsTickInterval() {
      return this.effectsTickInterval;
   }

   private Interval getEffectsInterval() {
      // Rebuilt when the configured interval has changed since the last call, so
      // setEffectsTickInterval takes effect during a zone.
      if (this.effectsInterval == null || this.effectsInterval.getInterval() != this.effectsTickInterval) {
         this.effectsInterval = new Interval(this.effectsTickInterval);
      }

      return this.effectsInterval;
   }

   /**
    * Bloc à placer pendant l'expansion.
    */
   protected abstract BlockState getSpreadBlock();

   /**
    * Bloc qui remplace les blocs placés lorsque la charge est terminée.
    * Retourner <code>null</code> (défaut) pour aucune transition.
    * Exemple: GLASS pour une transformation en verre.
    */
   protected BlockState getHardenedBlock() {
      return null;
   }

   /**
    * Appelé chaque tick pendant que la zone est active.
    *
    * @param entity le propriétaire de l'ability
    * @param ticksElapsed ticks écoulés depuis le début de la zone active
    */
   protected abstract void onSpreadTick(LivingEntity entity, int ticksElapsed);

   /**
    * Appelé pour chaque entité dans la zone, tous les {@link #getEffectsTickInterval()} ticks pendant la continuité.
    * C'est ici que les effets primaires sont renouvelés (ex: MobEffectInstance avec durée courte).
    *
    * @param owner le propriétaire de l'ability
    * @param target l'entité dans la zone
    * @param ticksInZone ticks écoulés depuis le début de la zone active
    */
   protected abstract void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target, int ticksInZone);

   /**
    * Appelé une seule fois à la fin de la charge, après le placement des blocs de durcissement,
    * avant le démarrage de la continuité.
    */
   protected void onChargeEndTransition(LivingEntity entity) {
   }

   /**
    * Effets à retirer de chaque entité quand la zone se ferme.
    * Défaut: liste vide.
    */
   protected List<MobEffect> getEffectsToClearOnEnd() {
      return new ArrayList<>();
   }

   /**
    * Part du rayon maximal atteinte pour une part de charge donnée (0..1). Défaut : linéaire.
    */
   protected float easeRadiusProgress(float chargePct) {
      return Mth.m_14036_(chargePct, 0.0F, 1.0F);
   }

   /**
    * Appelé une fois à la fermeture de la zone, quand la restauration de ses blocs commence,
    * pour retirer les blocs propres à la sous-classe (murs, etc.).
    */
   protected void onZoneEndBlocks(Level level) {
   }

   // ===== Sons =====

   private BlockPos soundPos(LivingEntity entity) {
      return this.centerPos != null ? this.centerPos : entity.m_20183_();
   }

   @Override
   protected void playSoundOnCreate(LivingEntity entity) {
      if (this.zoneSounds == null) {
         super.playSoundOnCreate(entity);
      } else {
         this.zoneSounds.play(entity, this.soundPos(entity), ZoneSoundSet.CREATE);
      }
   }

   /** Son de charge : rejoué toutes les {@code intervalClip} secondes du jeu de sons (une fois si 0). */
   @Override
   protected void playSoundAtInterval(LivingEntity entity) {
      if (this.zoneSounds == null) {
         super.playSoundAtInterval(entity);
         return;
      }

      int interval = this.zoneSounds.getIntervalTicks();
      // The first call always plays. After that the clip repeats every interval ticks, e.g. at 0,
      // 20 and 40 for an interval of 20. With an interval of 0 it plays once per charge, since
      // chargeSoundTicks is reset on each use.
      if (this.chargeSoundTicks == 0 || interval > 0 && this.chargeSoundTicks % interval == 0) {
         this.zoneSounds.play(entity, this.soundPos(entity), ZoneSoundSet.CHARGE);
      }

      this.chargeSoundTicks++;
   }

   @Override
   protected void playSoundAtChargeEnd(LivingEntity entity) {
      if (this.zoneSounds == null) {
         super.playSoundAtChargeEnd(entity);
      } else {
         this.zoneSounds.play(entity, this.soundPos(entity), ZoneSoundSet.EXPAND);
      }
   }

   @Override
   protected void playSoundAtEnd(LivingEntity entity) {
      if (this.zoneSounds == null) {
         super.playSoundAtEnd(entity);
      } else {
         this.zoneSounds.play(entity, this.soundPos(entity), ZoneSoundSet.END);
      }
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (this.chargeComponent.isCharging()) {
         // A reuse before minChargeTime is ignored and the charge continues.
         if (this.chargeComponent.getChargeTime() >= this.minChargeTime) {
            this.chargeComponent.stopCharging(entity);
         }

      } else if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
      } else {
         if (this.onGroundOnly && !AwakenAbilityHelper.ensureOnGroundOrNotify(entity)) {
            return;
         }

         // Restores left from the previous zone are finished at once, before originalBlocks is
         // cleared below. Otherwise those blocks would lose their recorded originals.
         this.finishPendingRestores(entity);
         // Drops an unfinished harden from an earlier zone so it cannot act on the new one.
         this.pendingHardens = null;
         this.chargeSoundTicks = 0;
         this.centerPos = entity.m_20183_();
         this.currentRadius = 0.0F;
         this.placedBlocks.clear();
         this.originalBlocks.clear();
         this.resolvedColumns.clear();
         this.affectedEntities.clear();
         this.continuityElapsedTicks = 0;
         this.playSoundOnCreate(entity);
         this.chargeComponent.startCharging(entity, this.chargeTime);
      }
   }

   private void onStartCharge(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().f_46443_) {
         // Movement stays blocked for the full chargeTime unless onChargeEnd removes the effect
         // earlier.
         entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), this.chargeTime, 1, false, false));
         if (this.allowAnimation) {
            this.animationComponent.start(entity, ModAnimations.RYU_NO_IBUKI, this.chargeTime);
         }

      }
   }

   private void onChargeTick(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().f_46443_) {
         float pct = Mth.m_14036_(this.chargeComponent.getChargePercentage(), 0.0F, 1.0F);
         // Clamped again after easing, so an override that returns a value outside 0..1 cannot
         // push the radius below 0 or past maxRadius.
         this.currentRadius = Mth.m_14036_(this.easeRadiusProgress(pct), 0.0F, 1.0F) * this.maxRadius;
         this.spreadBlocksToRadius(entity, this.currentRadius, 1);
         this.playSoundAtInterval(entity);
      }
   }

   /**
    * Runs one last spread with the burst multiplier, then hardens, then calls the subclass hook,
    * and starts continuity last.
    */
   private void onChargeEnd(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().f_46443_) {
         this.animationComponent.stop(entity);
         entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());

         float pct = Mth.m_14036_(this.chargeComponent.getChargePercentage(), 0.0F, 1.0F);
         this.currentRadius = Mth.m_14036_(this.easeRadiusProgress(pct), 0.0F, 1.0F) * this.maxRadius;
         this.spreadBlocksToRadius(entity, this.currentRadius, Math.max(1, this.burstMultiplier));

         this.hardenAllBlocks(entity);

         this.onChargeEndTransition(entity);

         this.playSoundAtChargeEnd(entity);
         this.continuousComponent.startContinuity(entity, this.zoneTime);
      }
   }

   private void onContinuityTick(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().f_46443_) {
         this.continuityElapsedTicks++;
         this.onSpreadTick(entity, this.continuityElapsedTicks);
         if (this.getEffectsInterval().canTick()) {
            this.applyEffectsInZone(entity);
         }
      }
   }

   /**
    * Order matters. Effects are cleared while affectedEntities is still filled. Entities are
    * ejected while the blocks are still in place and centerPos is still set. Restoring only queues
    * the blocks. currentRadius is kept for the cooldown.
    */
   private void onContinuityEnd(LivingEntity entity, IAbility ability) {
      this.clearEffectsOnEnd(entity);
      this.ejectEntitiesFromZone(entity);
      this.restoreAllBlocks(entity);
      this.onZoneEndBlocks(entity.m_9236_());
      this.centerPos = null;
      this.continuityElapsedTicks = 0;
      this.playSoundAtEnd(entity);

      // The cooldown scales with the final radius and is clamped between minCooldown and
      // maxCooldown. With maxRadius 15, radius 7.5 and maxCooldown 2400 it gives 1200, raised to
      // minCooldown if that is higher. With the default equal bounds it is always 2400.
      float sizePct = this.currentRadius / this.maxRadius;
      float cooldown = this.maxCooldown * sizePct;
      cooldown = Mth.m_14036_(cooldown, this.minCooldown, this.maxCooldown);
      this.cooldownComponent.startCooldown(entity, cooldown);
   }

   /**
    * Spreads one step toward targetRadius. A column is marked resolved once it has no surface in
    * the scan range, has received a block, or was refused. Columns that lose the random roll stay
    * open and are tried again on later ticks.
    */
   private void spreadBlocksToRadius(LivingEntity entity, float targetRadius, int budgetMultiplier) {
      if (this.centerPos != null) {
         if (!entity.m_9236_().f_46443_) {
            // The square loop is cut to a disc below. For targetRadius 2.3, r is 3: offset (2,1)
            // at 2.24 is kept and (2,2) at 2.83 is dropped.
            int r = (int)Math.ceil(targetRadius);
            RandomSource random = entity.m_9236_().f_46441_;
            int placed = 0;

            List<BlockPos> candidates = new ArrayList<>();
            for (int dx = -r; dx <= r; dx++) {
               for (int dz = -r; dz <= r; dz++) {
                  double dist = Math.sqrt((double) (dx * dx + dz * dz));
                  if (!(dist > targetRadius)) {
                     // Packs the column's x and z into one long, so a column is resolved once,
                     // whatever the height of its surface.
                     long columnKey = ChunkPos.m_45589_(this.centerPos.m_123341_() + dx, this.centerPos.m_123343_() + dz);
                     if (!this.resolvedColumns.contains(columnKey)) {
                        BlockPos surfacePos = this.findSurfaceBlock(entity, this.centerPos.m_7918_(dx, 0, dz));
                        if (surfacePos == null) {
                           this.resolvedColumns.add(columnKey);
                        } else if (!this.originalBlocks.containsKey(surfacePos)) {
                           candidates.add(surfacePos);
                        }
                     }
                  }
               }
            }

            // Shuffled so that the limit does not always favour the same corner of the square
            // scan.
            Collections.shuffle(candidates);
            // The limit grows with the candidate count. 90 candidates give max(3, 30) = 30
            // placements, or 60 with a multiplier of 2. 6 candidates still allow 3.
            int maxToPlace = Math.max(this.blocksPerTick, candidates.size() / 3) * budgetMultiplier;
            for (BlockPos pos : candidates) {
               if (placed >= maxToPlace) {
                  break;
               }

               // The distance includes the height difference of the surface found. The chance of
               // placing falls with distance: at targetRadius 15 it is 1.0 at the centre, 0.75 at
               // 8 blocks and about 0.12 at 15.
               double dist = Math.sqrt(pos.m_123331_(this.centerPos));
               double normalizedDist = dist / (targetRadius + 1.0F);
               double probability = 1.0 - normalizedDist * normalizedDist;
               if (!(random.m_188500_() > probability)) {
                  BlockState original = entity.m_9236_().m_8055_(pos);
                  if (this.canReplaceBlock(entity, pos, original)) {
                     // Keys are stored as immutable copies, so a mutable position cannot change a
                     // key later.
                     this.originalBlocks.put(pos.m_7949_(), original);
                     entity.m_9236_().m_46597_(pos, this.getSpreadBlock());
                     this.placedBlocks.add(pos.m_7949_());
                     this.spreadSubSurface(entity, pos);
                     this.resolvedColumns.add(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()));
                     placed++;
                  } else {
                     this.resolvedColumns.add(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()));
                  }
               }
            }
         }
      }
   }

   /** Pose les {@code surfaceLayers - 1} couches sous un bloc de surface, jusqu'au premier bloc refusé. */
   private void spreadSubSurface(LivingEntity entity, BlockPos surface) {
      for (int layer = 1; layer < this.surfaceLayers; layer++) {
         BlockPos pos = surface.m_7918_(0, -layer, 0);
         BlockState original = entity.m_9236_().m_8055_(pos);
         // Stops at the first position that is already tracked or refused, so layers never skip
         // past a gap. The tracked check keeps the first recorded original from being overwritten.
         if (this.originalBlocks.containsKey(pos) || !this.canReplaceSubSurfaceBlock(entity, pos, original)) {
            return;
         }

         this.originalBlocks.put(pos.m_7949_(), original);
         entity.m_9236_().m_46597_(pos, this.getSpreadBlock());
         this.placedBlocks.add(pos.m_7949_());
      }
   }

   private BlockPos findSurfaceBlock(LivingEntity entity, BlockPos column) {
      // Scans from surfaceScanUp above down to surfaceScanDown below and returns the highest
      // match. The defaults check 13 positions.
      for (int dy = this.surfaceScanUp; dy >= -this.surfaceScanDown; dy--) {
         BlockPos pos = column.m_7918_(0, dy, 0);
         if (this.isSurfaceBlock(entity, pos)) {
            return pos;
         }
      }

      return null;
   }

   /**
    * A surface block has a sturdy top face, and the block above it leaves it exposed.
    */
   protected boolean isSurfaceBlock(LivingEntity entity, BlockPos pos) {
      BlockState state = entity.m_9236_().m_8055_(pos);
      if (!state.m_60783_(entity.m_9236_(), pos, Direction.UP)) {
         return false;
      } else {
         BlockState above = entity.m_9236_().m_8055_(pos.m_7494_());
         return above.m_60795_() || !above.m_280555_() || above.m_247087_();
      }
   }

   protected boolean canReplaceBlock(LivingEntity entity, BlockPos pos, BlockState state) {
      if (state.m_60795_()) {
         return false;
      } else if (state.m_60800_(entity.m_9236_(), pos) < 0.0F) {
         return false;
      } else if (GRIEF_RULE.isBanned(state)) {
         return false;
      } else {
         return state.m_60783_(entity.m_9236_(), pos, Direction.UP);
      }
   }

   /**
    * Bloc sous la surface que les couches supplémentaires ({@code surfaceLayers}) peuvent remplacer :
    * un bloc plein et cassable.
    */
   protected boolean canReplaceSubSurfaceBlock(LivingEntity entity, BlockPos pos, BlockState state) {
      if (state.m_60795_()) {
         return false;
      } else if (state.m_60800_(entity.m_9236_(), pos) < 0.0F) {
         return false;
      } else {
         return state.m_60783_(entity.m_9236_(), pos, Direction.UP);
      }
   }

   /**
    * Remonte au-dessus des blocs de l'ability les entités de la zone (AABB autour du centerPos) qui s'y trouvent.
    */
   private void ejectEntitiesFromZone(LivingEntity owner) {
      if (owner != null && owner.m_9236_() != null && !owner.m_9236_().f_46443_) {
         if (this.centerPos != null && !(this.currentRadius <= 0.0F)) {
            double r = this.currentRadius;
            // The box reaches 5 blocks above and below the centre.
            AABB box = new AABB(centerPos.m_123341_() - r, centerPos.m_123342_() - 5,
                    centerPos.m_123343_() - r, centerPos.m_123341_() + r, centerPos.m_123342_() + 5, centerPos.m_123343_() + r);
            List<LivingEntity> entities = owner.m_9236_().m_6443_(LivingEntity.class, box, e -> e != null && e.m_6084_());

            for (LivingEntity target : entities) {
               BlockPos feetPos = target.m_20183_();
               // Checks the feet block and the blocks just below and above it. The first block of
               // the zone found lifts the target to 1.01 above that block and resets its vertical
               // motion and fall distance.
               for (int dy = -1; dy <= 1; dy++) {
                  BlockPos checkPos = feetPos.m_7918_(0, dy, 0);
                  if (this.isAbilityBlock(owner.m_9236_().m_8055_(checkPos))) {
                     double safeY = checkPos.m_123342_() + 1.01;
                     target.m_6021_(target.m_20185_(), safeY, target.m_20189_());
                     target.m_20334_(target.m_20184_().f_82479_, 0.0, target.m_20184_().f_82481_);
                     target.f_19789_ = 0.0F;
                     break;
                  }
               }
            }
         }
      }
   }

   private boolean isAbilityBlock(BlockState state) {
      if (state.m_60734_() == this.getSpreadBlock().m_60734_()) return true;

      BlockState hardened = this.getHardenedBlock();
      return hardened != null && state.m_60734_() == hardened.m_60734_();
   }

   /**
    * Remplace les blocs spread par la forme durcie (ex: GLASS), d'un coup ou, si {@code hardenTicks > 0},
    * du centre vers le bord sur {@code hardenTicks} ticks.
    * Ne fait rien si getHardenedBlock() retourne <code>null</code>.
    */
   private void hardenAllBlocks(LivingEntity entity) {
      BlockState hardened = this.getHardenedBlock();
      if (hardened == null) {
         return;
      }

      if (!entity.m_9236_().f_46443_) {
         if (this.hardenTicks > 0 && this.centerPos != null) {
            BlockPos center = this.centerPos;
            this.pendingHardens = new ArrayList<>(this.placedBlocks);
            this.pendingHardens.sort(Comparator.comparingDouble(p -> p.m_123331_(center)));
            this.hardenCursor = 0;
            // Uses size / hardenTicks + 1 per tick: 300 blocks over 20 ticks give 16 per tick and
            // finish in 19 ticks. The list is sorted by squared distance, so the centre hardens
            // first.
            this.hardenPerTick = Math.max(1, this.pendingHardens.size() / this.hardenTicks + 1);
            return;
         }

         for (BlockPos pos : this.placedBlocks) {
            this.hardenOne(entity, pos, hardened);
         }
      }
   }

   private void hardenOne(LivingEntity entity, BlockPos pos, BlockState hardened) {
      BlockState current = entity.m_9236_().m_8055_(pos);
      // Only blocks the zone still tracks, and that still hold the spread block, are changed.
      // Consumed or otherwise replaced blocks are left alone.
      if (this.originalBlocks.containsKey(pos) && current.m_60734_() == this.getSpreadBlock().m_60734_()) {
         entity.m_9236_().m_46597_(pos, hardened);
      }
   }

   private void onHardenTick(LivingEntity entity, IAbility ability) {
      if (this.pendingHardens == null || entity.m_9236_().f_46443_) {
         return;
      }

      BlockState hardened = this.getHardenedBlock();
      for (int done = 0; hardened != null && done < this.hardenPerTick && this.hardenCursor < this.pendingHardens.size(); done++) {
         this.hardenOne(entity, this.pendingHardens.get(this.hardenCursor++), hardened);
      }

      // The queue is also dropped if getHardenedBlock() starts returning null.
      if (hardened == null || this.hardenCursor >= this.pendingHardens.size()) {
         this.pendingHardens = null;
         this.hardenCursor = 0;
      }
   }

   private void restoreAllBlocks(LivingEntity entity) {
      if (!entity.m_9236_().f_46443_) {
         this.pendingHardens = null;
         // Copies the list so that placedBlocks can be cleared at once. originalBlocks is kept
         // until the queue is drained, because restoreOne reads from it.
         this.pendingRestores = new ArrayList<>(this.placedBlocks);
         this.restoreCursor = 0;
         // 300 blocks over 30 ticks give 11 per tick, done in 28 ticks. A restoreTicks of 0 or
         // less restores everything on the next tick.
         this.restorePerTick = this.restoreTicks <= 0 ? Math.max(1, this.pendingRestores.size())
               : Math.max(1, this.pendingRestores.size() / this.restoreTicks + 1);
         this.placedBlocks.clear();
         this.resolvedColumns.clear();
      }
   }

   private void onRestoreTick(LivingEntity entity, IAbility ability) {
      if (this.pendingRestores == null) {
         return;
      }

      if (!entity.m_9236_().f_46443_) {
         for (int done = 0; done < this.restorePerTick && this.restoreCursor < this.pendingRestores.size(); done++) {
            this.restoreOne(entity, this.pendingRestores.get(this.restoreCursor++));
         }

         if (this.restoreCursor >= this.pendingRestores.size()) {
            this.clearRestoreQueue();
         }
      }
   }

   private void finishPendingRestores(LivingEntity entity) {
      if (this.pendingRestores != null) {
         if (!entity.m_9236_().f_46443_) {
            while (this.restoreCursor < this.pendingRestores.size()) {
               this.restoreOne(entity, this.pendingRestores.get(this.restoreCursor++));
            }
         }

         this.clearRestoreQueue();
      }
   }

   /**
    * Retire de la zone ceux des blocs donnés qu'elle a posés (et qui sont encore les siens) : le bloc d'origine
    * revient tout de suite et la zone ne les suit plus. Utilisé par les abilities qui « récoltent » la zone.
    *
    * @return le nombre de blocs consommés
    */
   public int consumePlacedBlocks(LivingEntity entity, List<BlockPos> positions) {
      // Returns 0 on the client, for a null entity, or for a null or empty list.
      if (entity == null || entity.m_9236_().f_46443_ || positions == null || positions.isEmpty()) {
         return 0;
      }

      Set<BlockPos> consumed = new HashSet<>();
      for (BlockPos p : positions) {
         BlockPos pos = p.m_7949_();
         BlockState original = this.originalBlocks.get(pos);
         // Each position counts once even if it is listed twice, and only while it still holds a
         // block of the zone.
         if (original != null && !consumed.contains(pos) && this.isAbilityBlock(entity.m_9236_().m_8055_(pos))) {
            entity.m_9236_().m_46597_(pos, original);
            this.originalBlocks.remove(pos);
            consumed.add(pos);
         }
      }

      if (!consumed.isEmpty()) {
         this.placedBlocks.removeIf(consumed::contains);
      }

      return consumed.size();
   }

   private void restoreOne(LivingEntity entity, BlockPos pos) {
      BlockState current = entity.m_9236_().m_8055_(pos);
      // Only positions that still hold a spread or hardened block are reset, so blocks changed
      // since then are kept. A position with no recorded original falls back to the default state
      // of Blocks.f_50016_.
      if (this.isAbilityBlock(current)) {
         BlockState original = this.originalBlocks.getOrDefault(pos, (BlockState) Blocks.f_50016_.m_49966_());
         entity.m_9236_().m_46597_(pos, original);
      }
   }

   private void clearRestoreQueue() {
      this.pendingRestores = null;
      this.restoreCursor = 0;
      this.originalBlocks.clear();
   }

   private void applyEffectsInZone(LivingEntity owner) {
      if (owner != null && owner.m_9236_() != null && !owner.m_9236_().f_46443_) {
         if (this.centerPos != null && !(this.currentRadius <= 0.0F)) {
            double r = this.currentRadius;
            AABB box = new AABB(centerPos.m_123341_() - r, centerPos.m_123342_() - 4,
                    centerPos.m_123343_() - r, centerPos.m_123341_() + r, centerPos.m_123342_() + 4, centerPos.m_123343_() + r);

            // The box is only a coarse filter, 4 blocks up and down, and isInZone keeps the disc.
            // The owner is skipped unless applyEffectOnUser is set.
            Predicate<Entity> filter = e -> e != null && e.m_6084_() && (this.applyEffectOnUser || !e.equals(owner)) && this.isInZone(e);

            List<Entity> targets = owner.m_9236_().m_6443_(Entity.class, box, filter);

            Set<UUID> stillInside = new HashSet<>();
            for (Entity target : targets) {
               if (target instanceof LivingEntity) stillInside.add(target.m_20148_());
            }

            // Tracked entities that are no longer inside get onEntityLeavesZone if they can still
            // be found. They are dropped from the set either way.
            Iterator<UUID> it = this.affectedEntities.iterator();
            while (it.hasNext()) {
               UUID id = it.next();
               if (!stillInside.contains(id)) {
                  LivingEntity left = findLivingEntityByUuid(owner, id);
                  if (left != null) this.onEntityLeavesZone(owner, left);
                  it.remove();
               }
            }

            for (Entity target : targets) {
               if (target instanceof LivingEntity le) {
                  if (!this.applyEffectOnUser && le.equals(owner)) continue;
                  this.affectedEntities.add(le.m_20148_());
                  this.applyEffectToLivingEntityInZone(owner, le, this.continuityElapsedTicks);
               }
            }
         }
      }
   }

   /**
    * Uses horizontal distance only, measured from the block corner coordinates of centerPos.
    * Height is not checked here.
    */
   protected boolean isInZone(Entity entity) {
      if (this.centerPos == null) return false;
      double dx = entity.m_20185_() - this.centerPos.m_123341_();
      double dz = entity.m_20189_() - this.centerPos.m_123343_();
      return Math.sqrt(dx * dx + dz * dz) <= this.currentRadius;
   }

   private void clearEffectsOnEnd(LivingEntity owner) {
      if (owner != null && owner.m_9236_() != null && !owner.m_9236_().f_46443_) {
         // onEntityLeavesZone is called for each entity found before its listed effects are
         // removed. Entities that cannot be found are simply forgotten.
         for (UUID id : this.affectedEntities) {
            LivingEntity e = findLivingEntityByUuid(owner, id);
            if (e != null) {
               this.onEntityLeavesZone(owner, e);
               for (MobEffect effect : this.getEffectsToClearOnEnd()) {
                  if (effect != null) e.m_21195_(effect);
               }
            }
         }
         this.affectedEntities.clear();
      }
   }

   // ===== Accesseurs =====

   public float getCurrentRadius() {
      return this.currentRadius;
   }

   public BlockPos getCenterPos() {
      return this.centerPos;
   }

   public int getContinuityElapsedTicks() {
      return this.continuityElapsedTicks;
   }

   /**
    * A read-only view. It reflects later changes to the list.
    */
   public List<BlockPos> getPlacedBlocks() {
      return Collections.unmodifiableList(this.placedBlocks);
   }
}
