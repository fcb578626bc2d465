/*
 * Runs a headless check of awakened abilities from start to finish. The command-line ids are
 * matched against every kit in AwakenFruitsData.ALL_FRUITS, and a new player is given that kit's
 * fruit and marked awakened so that AbilityHelper can unlock the kit. Each matched core is then
 * looked up in the player's ability data and used in the order given, with one server tick after
 * each use, before the requested number of ticks runs. The level's changedBlocks, addedEntities
 * and playedSounds lists are sized before the uses, and only the entries past those sizes are
 * printed afterwards.
 */
import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.util.AwakenFruitsData;
import com.garrezo.awakenawakennomi.util.FruitsData;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Does the host's part around one awakened ability: boots the mod after Mine Mine no Mi, starts the server, spawns a
 * player holding the fruit whose kit has the ability, awakens the fruit (as the base mod or an admin would), unlocks
 * the kit as Mine Mine no Mi does, puts a zombie in front, uses the ability, ticks and prints what changed.
 * <p>
 * Usage: {@code AwakenExample <ability id>[,<ability id>...] [ticks]}, e.g. {@code kenzan_world 400}; several ids of one
 * kit are used in order, e.g. a form first: {@code gear_fifth,gomu_gomu_no_sekai 60}.
 */
public class AwakenExample
{
	public static void main(String[] args)
	{
		// With no arguments this uses gear_fifth for 100 ticks; a second argument that is not an
		// integer makes parseInt throw before anything is loaded.
		String abilityId = args.length > 0 ? args[0] : "gear_fifth";
		int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;

		// The base mod is loaded before this mod, as the class comment requires.
		ModLoader.load(Dist.DEDICATED_SERVER, ModMain.class, AwakenAwakenNoMiMod.class);
		MinecraftServer server = MinecraftServer.start();
		ServerLevel level = server.m_129783_();

		List<String> abilityIds = List.of(abilityId.split(","));
		FruitsData kit = null;
		List<AbilityCore<?>> cores = new ArrayList<>();
		// Every kit is searched for every id, and kit ends up holding the kit of the last match,
		// so all ids are expected to come from one kit.
		for (String id : abilityIds)
			for (FruitsData data : AwakenFruitsData.ALL_FRUITS)
				for (RegistryObject<? extends AbilityCore<?>> entry : data.abilities)
					if (entry.getId().m_135815_().equals(id))
					{
						kit = data;
						cores.add(entry.get());
					}
		// This goes on only when the number of cores found equals the number of ids. For example,
		// 'gear_fifth,gomu_gomu_no_sekai' needs exactly two matches, and an unknown id leaves
		// fewer.
		if (cores.size() != abilityIds.size())
		{
			System.out.println("No awakened kit holds an ability with id '" + abilityId + "'.");
			return;
		}

		// kit is reassigned inside the loop, so it is not effectively final; this final copy is
		// what the capability lambda below can capture.
		FruitsData fruitKit = kit;
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Awakened"));
		player.m_6034_(0.5, level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
		server.m_6846_().join(player);
		player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(kit.fruitItem));
		DevilFruitCapability.get(player).ifPresent(fruit -> {
			fruit.setDevilFruitItem(fruitKit.fruitItem);
			fruit.setAwakenedFruit(true);
		});
		// This runs only after the fruit is set and marked awakened, so the kit's unlock checks
		// see an awakened fruit; the returned list is what gets counted and named.
		List<AbilityCore<?>> unlocked = AbilityHelper.checkAndUnlockAbilities(player);
		System.out.println("fruit " + kit.fruitItem + " awakened; unlocked " + unlocked.size() + ": " + names(unlocked));

		Mob target = EntityType.f_20501_.m_20615_(level);
		target.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 3);
		level.m_7967_(target);
		// One tick lets the spawned target settle before the baseline sizes below are taken.
		server.tick();

		// These saved sizes let the report skip everything that happened before the abilities were
		// used.
		int blocksBefore = level.changedBlocks.size(), soundsBefore = level.playedSounds.size(), entitiesBefore = level.addedEntities.size();
		print("before", player, target);

		for (AbilityCore<?> core : cores)
		{
			AbilityCore<IAbility> abilityCore = castCore(core);
			// Equipped abilities are looked up first and passive ones second, because a passive
			// core is not equipped. If neither lookup finds the ability, the outcome stays 'not
			// unlocked'.
			IAbility ability = AbilityCapability.get(player).map(data -> (IAbility) data.getEquippedAbility(abilityCore)).orElse(null);
			if (ability == null)
				ability = AbilityCapability.get(player).map(data -> (IAbility) data.getPassiveAbility(abilityCore)).orElse(null);
			String outcome = "not unlocked";
			if (ability != null)
			{
				Result result = ability.use(player);
				outcome = result.isSuccess() ? "used" : "refused" + (result.getMessage() == null ? "" : ": " + result.getMessage().getString());
			}
			System.out.println("use " + core.getLocalizedName().getString() + ": " + outcome);
			// A tick between uses lets an earlier ability, such as a form, take hold before the
			// next id is used.
			server.tick();
		}
		server.tick(ticks);

		print("after " + ticks + " ticks", player, target);
		System.out.println("blocks changed: " + (level.changedBlocks.size() - blocksBefore));
		// Only the first 10 new block changes are listed, while the count printed above covers all
		// of them.
		level.changedBlocks.stream().skip(blocksBefore).limit(10).forEach(c -> System.out.println("  " + c.pos() + " " + c.oldState() + " -> " + c.newState()));
		System.out.println("entities spawned: " + (level.addedEntities.size() - entitiesBefore));
		level.addedEntities.stream().skip(entitiesBefore).limit(10).forEach(e -> System.out.println("  " + e.m_6095_() + " at " + e.m_20182_()));
		System.out.println("sounds: " + (level.playedSounds.size() - soundsBefore));
		// Sounds are reduced to distinct names before the limit of 10 is applied, so a repeated
		// sound is listed once.
		level.playedSounds.stream().skip(soundsBefore).map(s -> s.sound().toString()).distinct().limit(10).forEach(s -> System.out.println("  " + s));
		server.stop();
	}

	/**
	 * The raw cast turns AbilityCore<?> into AbilityCore<IAbility> so it can be passed to
	 * getEquippedAbility and getPassiveAbility; nothing is checked at run time.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static AbilityCore<IAbility> castCore(AbilityCore core)
	{
		return core;
	}

	private static String names(List<AbilityCore<?>> cores)
	{
		List<String> names = new ArrayList<>();
		cores.forEach(c -> names.add(c.getLocalizedName().getString()));
		return String.join(", ", names);
	}

	/**
	 * Prints each entity's health pair, its active effects and every attribute modifier, so
	 * passives that add modifiers show up in both the before and the after block.
	 */
	private static void print(String when, LivingEntity... entities)
	{
		System.out.println("-- " + when);
		for (LivingEntity entity : entities)
		{
			System.out.printf("%s: health %.1f/%.1f at %s%n", entity.m_6095_(), entity.m_21223_(), entity.m_21233_(), entity.m_20182_());
			for (MobEffectInstance effect : entity.m_21220_())
				System.out.println("  effect " + effect);
			for (AttributeInstance attribute : entity.m_21204_().instances())
				for (AttributeModifier modifier : attribute.m_22122_())
					System.out.println("  " + attribute.m_22099_() + " " + modifier);
		}
	}
}
