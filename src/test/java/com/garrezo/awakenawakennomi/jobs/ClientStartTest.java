/*
 * Starts the mod as a client with its integrated server and checks the client-side wiring. Every
 * mod entity type needs a renderer, and every player skin renderer needs the two extra layers. The
 * awakened Sai heavy form must be drawn with its own texture instead of the player skin.
 * Invisibility toggles must reach the client block map, and wrapped block models must draw nothing
 * at an invisible position. Drawing is measured by counting the vertices written per render type
 * into a real buffer source.
 */
package com.garrezo.awakenawakennomi.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiHeavyPointAbility;
import com.garrezo.awakenawakennomi.common.InvisibleBlockManager;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.renderers.InvisibleModelWrapper;
import com.garrezo.awakenawakennomi.renderers.layers.GearFifthLayer;
import com.garrezo.awakenawakennomi.renderers.layers.SupaBladesLayer;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The client start (Dist.CLIENT). The stand-in loader takes one dist per JVM and the other tests boot a dedicated server,
 * so pom.xml runs this class in its own surefire execution (its own forked JVM) and keeps it out of the default one.
 */
class ClientStartTest
{
	/**
	 * Set once by loadClient and used by the tests that need server-side objects alongside the
	 * client.
	 */
	private static MinecraftServer server; // the integrated server of this client

	/**
	 * The client dispatcher, model manager and integrated server used by every test below all come
	 * from this single load.
	 */
	@BeforeAll
	static void loadClient()
	{
		ModLoader.load(Dist.CLIENT, ModMain.class, AwakenAwakenNoMiMod.class);
		server = MinecraftServer.start();
	}

	@Test
	@DisplayName("J13 Client: every entity type of the mod gets a renderer; player skins get the Gear Fifth and Supa blades layers")
	void clientStartRegistersRenderersAndLayers()
	{
		EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
		// Each registered mod entity type must have an entry in the dispatcher's renderer map; the
		// type id is the failure message.
		for (RegistryObject<EntityType<?>> type : AwakenRegistry.ENTITY_TYPES.getEntries())
			assertNotNull(dispatcher.getRenderers().get(type.get()), type.getId().toString());
		// Keeps the forEach below from passing trivially on an empty skin map.
		assertFalse(dispatcher.getSkinMap().isEmpty());
		dispatcher.getSkinMap().forEach((skin, renderer) -> {
			// Each skin renderer is cast to LivingEntityRenderer to reach its layer list, which
			// must hold both layer types.
			assertTrue(((LivingEntityRenderer<?, ?>) renderer).layers().stream().anyMatch(layer -> layer instanceof GearFifthLayer), skin);
			assertTrue(((LivingEntityRenderer<?, ?>) renderer).layers().stream().anyMatch(layer -> layer instanceof SupaBladesLayer), skin);
		});
	}

	@Test
	@DisplayName("J13/F30 Client: a player in the awakened Sai heavy form is drawn by the mod's renderer of that form, not as a player")
	void awakenedFormIsDrawnByItsRenderer()
	{
		// Builds a client player holding the awakened Sai fruit and unlocks its kit, so the heavy
		// point ability is equipped and can be used.
		LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "sai"), null);
		DevilFruitCapability.get(player).ifPresent(data -> {
			data.setDevilFruitItem(ModFruits.SAI_SAI_NO_MI.get());
			data.setAwakenedFruit(true);
		});
		AbilityHelper.checkAndUnlockAbilities(player);
		// Using the ability must succeed, because the form it enters decides which renderer the
		// dispatcher returns below.
		assertTrue(AbilityCapability.get(player).orElseThrow().getEquippedAbility(AwakenSaiHeavyPointAbility.INSTANCE.get()).use(player).isSuccess());
		// A fresh buffer source, so the vertex counts below reflect only this one draw.
		MultiBufferSource.BufferSource buffer = MultiBufferSource.m_109898_(new BufferBuilder(256));
		Minecraft.m_91087_().m_91290_().m_114382_(player).m_7392_(player, 0.0F, 0.0F, new PoseStack(), buffer, 0);
		// The form's texture must receive vertices and the player's own skin render type none,
		// which shows the player model was not drawn.
		assertTrue(buffer.vertexCount(RenderType.m_110458_(new ResourceLocation("mineminenomi", "textures/models/zoanmorph/awaken_sai_heavy.png"))) > 0);
		assertEquals(0, buffer.vertexCount(RenderType.m_110473_(player.m_108560_())));
	}

	@Test
	@DisplayName("J3 Network (client side): a block made invisible on the server becomes invisible on the client, then visible again")
	void toggleInvisibleReachesTheClient()
	{
		// Places the player in the integrated server's overworld, at positions apart from those
		// the next test uses.
		ServerLevel level = server.m_129783_();
		ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "suke"));
		player.m_6034_(801300, 64, 0);
		server.m_6846_().join(player);
		BlockPos pos = new BlockPos(801300, 63, 2);

		// The client-side check follows directly, with no server tick in between, so the change
		// must reach the client map during the call itself.
		InvisibleBlockManager.setInvisible(level, pos, player.m_20148_(), true);
		assertTrue(InvisibleBlockManager.isInvisibleClient(pos));
		InvisibleBlockManager.setInvisible(level, pos, player.m_20148_(), false);
		assertFalse(InvisibleBlockManager.isInvisibleClient(pos));
	}

	@Test
	@DisplayName("J13/J3 Client: block models are wrapped, so an invisible block's model draws no quads and a visible one its own")
	void blockModelsHideInvisibleBlocks()
	{
		ModelManager models = Minecraft.m_91087_().m_91304_();
		// The block-state model (empty variant) of the high-frequency block must be the wrapper,
		// while its inventory model must not be.
		BakedModel model = models.m_119422_(new ModelResourceLocation(AwakenBlocks.HIGH_FREQUENCY.getId(), ""));
		assertInstanceOf(InvisibleModelWrapper.class, model);
		assertFalse(models.m_119422_(new ModelResourceLocation(AwakenBlocks.HIGH_FREQUENCY.getId(), "inventory")) instanceof InvisibleModelWrapper);
		// A fixed seed keeps quad selection deterministic, so the two quad lists compared below
		// can be equal.
		RandomSource random = RandomSource.m_216335_(0);
		BlockPos hidden = new BlockPos(801400, 63, 0), shown = new BlockPos(801401, 63, 0);
		UUID owner = UUID.randomUUID();
		// Marks the position invisible in the client map directly; the finally block clears it so
		// later tests see the block visible.
		InvisibleBlockManager.setClient(hidden, owner, true);
		ClientLevel level = new ClientLevel();
		try { // as the chunk renderer does: the model's data for the block, then its quads with that data
			// For the hidden position, the model data built for it must make the data-aware quad
			// call return nothing.
			assertTrue(model.getQuads(null, Direction.UP, random, model.getModelData(level, hidden, null, ModelData.EMPTY), null).isEmpty());
			ModelData shownData = model.getModelData(level, shown, null, ModelData.EMPTY);
			assertFalse(model.getQuads(null, Direction.UP, random, shownData, null).isEmpty());
			// For a shown position, the data-aware call must return exactly the quads of the
			// three-argument call, in the same order.
			assertEquals(model.m_213637_(null, Direction.UP, random), model.getQuads(null, Direction.UP, random, shownData, null));
		} finally {
			InvisibleBlockManager.setClient(hidden, owner, false);
		}
	}
}
