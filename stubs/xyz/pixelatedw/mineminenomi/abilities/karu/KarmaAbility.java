// Stand-in for Mine Mine no Mi's KarmaAbility: a passive that stores karma (gained and spent by other abilities).
package xyz.pixelatedw.mineminenomi.abilities.karu;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;

public class KarmaAbility extends PassiveAbility {
    public static final RegistryObject<AbilityCore<KarmaAbility>> INSTANCE = ModRegistry.registerAbility("karma", "Karma",
            AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, KarmaAbility::new);

    public static final float MAX_KARMA = 100.0F;

    private float karma;

    public KarmaAbility(AbilityCore<KarmaAbility> core) {
        super(core);
    }

    public float getKarma() {
        return this.karma;
    }

    /** Adds (or with a negative amount, spends) karma, kept within 0..MAX_KARMA. */
    public void addKarma(LivingEntity entity, float amount) {
        this.karma = Math.max(0.0F, Math.min(MAX_KARMA, this.karma + amount));
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        nbt.m_128350_("karma", this.karma);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        this.karma = nbt.m_128457_("karma");
    }
}
