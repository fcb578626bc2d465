import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Boots Awaken Awaken no Mi through the stand-in loader (as Forge would, after Mine Mine no Mi) and prints what each of
 * the mod's registries holds.
 */
public class AwakenExample
{
	public static void main(String[] args)
	{
		ModLoader.load(Dist.DEDICATED_SERVER, xyz.pixelatedw.mineminenomi.ModMain.class, AwakenAwakenNoMiMod.class);

		print("abilities", AwakenRegistry.ABILITIES);
		print("attributes", AwakenRegistry.ATTRIBUTES);
		print("blocks", AwakenRegistry.BLOCKS);
		print("creative tabs", AwakenRegistry.CREATIVE_MODE_TABS);
		print("effects", AwakenRegistry.EFFECTS);
		print("entity types", AwakenRegistry.ENTITY_TYPES);
		print("items", AwakenRegistry.ITEMS);
		print("morphs", AwakenRegistry.MORPHS);
		print("particle effects", AwakenRegistry.PARTICLE_EFFECTS);
		print("particle types", AwakenRegistry.PARTICLE_TYPES);
		print("sounds", AwakenRegistry.SOUNDS);
	}

	private static void print(String name, DeferredRegister<?> register)
	{
		System.out.println(name + " (" + register.getEntries().size() + "):");
		for (RegistryObject<?> entry : register.getEntries())
			System.out.println("  " + entry.getId() + " -> " + entry.get().getClass().getSimpleName());
	}
}
