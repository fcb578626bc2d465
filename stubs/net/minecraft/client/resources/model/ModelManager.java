// Stand-in for Minecraft 1.20.1's ModelManager: the baked models by id; the stand-in bakes one plain model per registered block.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class ModelManager {
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();

    /** Harness (a resource reload): bakes a block-state model ("" variant) and an "inventory" model per registered block; returns the live map. */
    public Map<ResourceLocation, BakedModel> bake() {
        models.clear();
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            models.put(new ModelResourceLocation(id, ""), new Plain(id));
            models.put(new ModelResourceLocation(id, "inventory"), new Plain(id));
        }
        return models;
    }

    /** getModel(location) */
    public BakedModel m_119422_(ModelResourceLocation location) {
        return models.get(location);
    }

    /** A plain cube: one quad per face, textured with the block's sprite. */
    private static final class Plain implements BakedModel {
        private final TextureAtlasSprite sprite;
        private final Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);

        Plain(ResourceLocation id) {
            sprite = new TextureAtlasSprite(new ResourceLocation("textures/atlas/blocks.png"), new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
            for (Direction d : Direction.values()) faces.put(d, List.of(new BakedQuad(new int[32], -1, d, sprite, true)));
        }

        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return side == null ? List.of() : faces.get(side); }
        public boolean m_7541_() { return true; }
        public boolean m_7539_() { return true; }
        public boolean m_7547_() { return true; }
        public boolean m_7521_() { return false; }
        public TextureAtlasSprite m_6160_() { return sprite; }
        public ItemOverrides m_7343_() { return ItemOverrides.f_111734_; }
    }
}
