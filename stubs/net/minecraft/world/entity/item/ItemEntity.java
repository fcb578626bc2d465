// Stand-in for Minecraft 1.20.1's ItemEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls, waits out its pickup delay, despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.f_46441_.m_188500_() * 0.2 - 0.1, 0.2, level.f_46441_.m_188500_() * 0.2 - 0.1);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_20334_(dx, dy, dz);
        m_32045_(stack);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        // Ground friction is fixed here; Minecraft multiplies the friction of the block below by
        // 0.98 and bounces a falling item back up at half speed.
        float friction = m_20096_() ? 0.588F : 0.98F;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * friction, v.f_82480_ * 0.98, v.f_82481_ * friction);
        if (age != -32768) ++age;
        if (age >= 6000) m_146870_();
    }

    /** getItem() / setItem(ItemStack) */
    public ItemStack m_32055_() {
        return item;
    }

    public void m_32045_(ItemStack stack) {
        this.item = stack;
    }

    /** setPickUpDelay(int) */
    public void m_32010_(int ticks) {
        pickupDelay = ticks;
    }

    /** setDefaultPickUpDelay() */
    public void m_32060_() {
        pickupDelay = 10;
    }

    /** setThrower(UUID) / getThrower() */
    public void m_32052_(@Nullable UUID thrower) {
        this.thrower = thrower;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The stack itself is not saved in this stub, unlike Minecraft's Item tag.
        tag.m_128405_("Age", age);
        tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128451_("Age");
        pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
    }
}
