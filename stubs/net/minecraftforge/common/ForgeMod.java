// Stand-in for Forge 47's ForgeMod: the Forge attributes, as bound RegistryObjects holding real RangedAttributes (in ForgeRegistries.ATTRIBUTES).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", 1.0D, 0.0D, 1024.0D);
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = attribute("entity_gravity", 0.08D, -8.0D, 8.0D);
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5D, 0.0D, 1024.0D);
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0D, 0.0D, 1024.0D);
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = attribute("step_height_addition", 0.0D, -512.0D, 512.0D);

    /**
     * These objects hold their attribute from class load; Forge's are filled by a deferred
     * register only when registration runs.
     */
    private static RegistryObject<Attribute> attribute(String name, double def, double min, double max) {
        Attribute attr = new RangedAttribute("forge." + name, def, min, max);
        return RegistryObject.of(new ResourceLocation("forge", name), ForgeRegistries.ATTRIBUTES, attr);
    }
}
