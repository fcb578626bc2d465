// Stand-in for Minecraft 1.20.1's EntityModelSet: the layer definitions by location; bakeLayer builds the part tree.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
        // the vanilla layers the project bakes
        roots.put(ModelLayers.f_171162_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        roots.put(ModelLayers.f_171166_, LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
    }

    /** Harness: registers every definition of a Forge RegisterLayerDefinitions map. */
    public void registerAll(Map<ModelLayerLocation, java.util.function.Supplier<LayerDefinition>> layers) {
        layers.forEach((location, supplier) -> roots.put(location, supplier.get()));
    }

    /** bakeLayer(location): a fresh tree from the registered definition, or an empty root when none is registered. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        return definition == null ? new ModelPart(java.util.List.of(), new HashMap<>()) : definition.m_171564_();
    }
}
