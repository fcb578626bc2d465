// Stand-in for Minecraft 1.20.1's Animal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Concrete here (abstract in MC) so EntityType.f_20510_ (PIG) can make a plain animal. */
public class Animal extends AgeableMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }
}
