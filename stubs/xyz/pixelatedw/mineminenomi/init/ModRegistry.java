// Stand-in for Mine Mine no Mi's ModRegistry: the deferred registers behind the init.Mod* holders, plus I18nCategory.
package xyz.pixelatedw.mineminenomi.init;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class ModRegistry {
    public static final String MODID = "mineminenomi";

    public static final DeferredRegister<AbilityCore<?>> ABILITIES = create(MODID, "abilities");
    public static final DeferredRegister<Attribute> ATTRIBUTES = create("minecraft", "attribute");
    public static final DeferredRegister<Block> BLOCKS = create("minecraft", "block");
    public static final DeferredRegister<MobEffect> EFFECTS = create("minecraft", "mob_effect");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = create("minecraft", "entity_type");
    public static final DeferredRegister<Item> ITEMS = create("minecraft", "item");
    public static final DeferredRegister<MorphInfo> MORPHS = create(MODID, "morphs");
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = create(MODID, "particle_effects");
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = create("minecraft", "particle_type");
    public static final DeferredRegister<SoundEvent> SOUNDS = create("minecraft", "sound_event");
    public static final DeferredRegister<Object> ABILITY_COMPONENTS = create(MODID, "ability_components");

    // Classes whose static fields register entries; loaded before the registers join a bus.
    private static final List<String> HOLDERS = List.of(
            "xyz.pixelatedw.mineminenomi.init.ModFruits",
            "xyz.pixelatedw.mineminenomi.init.ModEffects",
            "xyz.pixelatedw.mineminenomi.init.ModSounds",
            "xyz.pixelatedw.mineminenomi.init.ModAttributes",
            "xyz.pixelatedw.mineminenomi.init.ModMorphs",
            "xyz.pixelatedw.mineminenomi.init.ModParticleEffects",
            "xyz.pixelatedw.mineminenomi.init.ModParticleTypes",
            "xyz.pixelatedw.mineminenomi.init.ModBlocks",
            "xyz.pixelatedw.mineminenomi.init.ModItems",
            "xyz.pixelatedw.mineminenomi.init.ModWeapons",
            "xyz.pixelatedw.mineminenomi.init.ModAbilityComponents",
            "xyz.pixelatedw.mineminenomi.init.ModEntities",
            "xyz.pixelatedw.mineminenomi.abilities.bane.SpringSnipeAbility",
            "xyz.pixelatedw.mineminenomi.abilities.doa.DoorDoorAbility",
            "xyz.pixelatedw.mineminenomi.abilities.doku.VenomDemonAbility",
            "xyz.pixelatedw.mineminenomi.abilities.goe.DragonsRoarAbility",
            "xyz.pixelatedw.mineminenomi.abilities.goe.TodorokiAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoBazookaAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoDawnWhipAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGatlingAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGigantAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoPistolAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoRocketAbility",
            "xyz.pixelatedw.mineminenomi.abilities.goro.ElThorAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gura.GekishinAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gura.KabutowariAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gura.ShimaYurashiAbility",
            "xyz.pixelatedw.mineminenomi.abilities.gura.ShingenNoIchigekiAbility",
            "xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility",
            "xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiAuraAbility",
            "xyz.pixelatedw.mineminenomi.abilities.haki.KenbunshokuHakiFutureSightAbility",
            "xyz.pixelatedw.mineminenomi.abilities.hana.MilFleurAbility",
            "xyz.pixelatedw.mineminenomi.abilities.hitodaibutsu.ImpactBlastAbility",
            "xyz.pixelatedw.mineminenomi.abilities.kame.KameRideableAbility",
            "xyz.pixelatedw.mineminenomi.abilities.karu.KarmaAbility",
            "xyz.pixelatedw.mineminenomi.abilities.kira.DiamondBodyAbility",
            "xyz.pixelatedw.mineminenomi.abilities.kuku.GourmetamorphosisAbility",
            "xyz.pixelatedw.mineminenomi.abilities.magu.MagmaCoatingAbility",
            "xyz.pixelatedw.mineminenomi.abilities.mini.MiniMiniAbility",
            "xyz.pixelatedw.mineminenomi.abilities.nagi.SilentAbility",
            "xyz.pixelatedw.mineminenomi.abilities.rokushiki.GeppoAbility",
            "xyz.pixelatedw.mineminenomi.abilities.rokushiki.RankyakuAbility",
            "xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility",
            "xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility",
            "xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioBomberAbility",
            "xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility",
            "xyz.pixelatedw.mineminenomi.abilities.saraaxolotl.PlayDeadAbility",
            "xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FlamesOfRegenerationAbility",
            "xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FujiazamiAbility",
            "xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixFlightAbility",
            "xyz.pixelatedw.mineminenomi.abilities.yami.AbsorbedBlocksAbility",
            "xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientSweepAbility",
            "xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothTrampleAbility",
            "xyz.pixelatedw.mineminenomi.abilities.zushi.GraviZoneAbility");

    /** Registers an MMnM ability core under mineminenomi:id (the core's registry key). */
    public static <T extends IAbility> RegistryObject<AbilityCore<T>> registerAbility(String id, String name, AbilityCategory category,
            AbilityType type, AbilityCore.IFactory<T> factory) {
        return ABILITIES.register(id, () -> new AbilityCore.Builder<>(id, name, category, type, factory).build(MODID));
    }

    // Vanilla-typed entries go to the vanilla registries (as akumalib's AkumaRegistry does), MMnM's own to mineminenomi:*.
    private static <T> DeferredRegister<T> create(String namespace, String registry) {
        return DeferredRegister.create(new ResourceLocation(namespace, registry), MODID);
    }

    /** Loads every holder class, then joins each register to the mod bus (called by ModMain). */
    public static void register(IEventBus modBus) {
        ensureLoaded();
        for (DeferredRegister<?> reg : List.of(ABILITIES, ATTRIBUTES, BLOCKS, EFFECTS, ENTITY_TYPES, ITEMS, MORPHS, PARTICLE_EFFECTS,
                PARTICLE_TYPES, SOUNDS, ABILITY_COMPONENTS))
            reg.register(modBus);
        modBus.register(ModEntities.class);
    }

    public static void ensureLoaded() {
        for (String holder : HOLDERS) {
            try {
                Class.forName(holder, true, ModRegistry.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public enum I18nCategory {
        ABILITY, EFFECT, ENTITY, ITEM, BLOCK, MORPH, PARTICLE, SOUND, ATTRIBUTE, MESSAGE, KEY, GUI, CREATIVE_TAB, MISC
    }
}
