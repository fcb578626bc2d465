// Stand-in for Mine Mine no Mi's DoorDoorAbility: opens a door in front of the user and steps through it.
package xyz.pixelatedw.mineminenomi.abilities.doa;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class DoorDoorAbility extends Ability {
    public static final RegistryObject<AbilityCore<DoorDoorAbility>> INSTANCE = ModRegistry.registerAbility("door_door", "Door Door",
            AbilityCategory.DEVIL_FRUITS, AbilityType.ACTION, DoorDoorAbility::new);

    private static final double DISTANCE = 4.0D;
    private static final float COOLDOWN = 60.0F;

    public DoorDoorAbility(AbilityCore<DoorDoorAbility> core) {
        super(core);
        this.addUseEvent(this::useEvent);
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        Vec3 look = entity.m_20154_();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.DOA_IN_SFX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        entity.m_6021_(entity.m_20185_() + look.f_82479_ * DISTANCE, entity.m_20186_(), entity.m_20189_() + look.f_82481_ * DISTANCE);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.DOA_OUT_SFX.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
