// Stand-in for Mine Mine no Mi's ModAttributes: its RangedAttributes behind RegistryObjects.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final RegistryObject<Attribute> FALL_RESISTANCE = attribute("fall_resistance", 0.0D, -256.0D, 10000.0D);
    public static final RegistryObject<Attribute> FRICTION = attribute("friction", 1.0D, 0.0D, 2.0D);
    public static final RegistryObject<Attribute> JUMP_HEIGHT = attribute("jump_height", 1.0D, -10000.0D, 10000.0D);
    public static final RegistryObject<Attribute> MINING_SPEED = attribute("mining_speed", 1.0D, 0.0D, 10.0D);
    public static final RegistryObject<Attribute> PUNCH_DAMAGE = attribute("punch_damage", 0.0D, -100.0D, 1000.0D);
    public static final RegistryObject<Attribute> REGEN_RATE = attribute("regen_rate", 1.0D, 0.0D, 100.0D);
    public static final RegistryObject<Attribute> TIME_PROGRESSION = attribute("time_progression", 1.0D, 0.0D, 10.0D);
    public static final RegistryObject<Attribute> TOUGHNESS = attribute("toughness", 0.0D, -100.0D, 1000.0D);

    private static RegistryObject<Attribute> attribute(String id, double def, double min, double max) {
        return ModRegistry.ATTRIBUTES.register(id,
                () -> new RangedAttribute("attribute.name.mineminenomi." + id, def, min, max).m_22084_(true));
    }
}
