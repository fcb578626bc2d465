/*
 * Shared Goro helpers. The conductivity methods sum tag values for an entity's type and its
 * non-empty items, then scale that total against a fixed reference into a ratio from 0 to 1.
 * spawnArc builds a server-side lightning discharge aimed along the vector between two points, and
 * the selected thunder pack decides its outline colour. KamiNoKuniAbility relies on the
 * conductivity sum and the reference value to pick and scale its strikes.
 */
package com.garrezo.awakenawakennomi.abilities.gorogoronomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.abilities.goro.ElThorAbility;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModTags;

public class GoroHelper
{
    /**
     * This conductivity maps to a ratio of 1, so anything at or above it counts as fully
     * conductive; for example, 1.15 gives 0.5.
     */
    public static final float REFERENCE_CONDUCTIVITY = 2.3F;

    private GoroHelper()
    {
    }

    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.GORO_GORO_NO_MI);
    }

    public static float getConductivity(LivingEntity target)
    {
        if (target == null)
            return 0.0F;

        // The total starts from the entity type's tag value, then adds each non-empty stack from
        // both item collections. The final max keeps negative tag values from pushing the result
        // below zero. A null target gives 0.
        float total = ModTags.Entities.CONDUCTIVE.getValue(target.m_6095_());

        for (ItemStack stack : target.m_6168_())
            if (!stack.m_41619_())
                total += ModTags.Items.CONDUCTIVE.getValue(stack.m_41720_());
        for (ItemStack stack : target.m_6167_())
            if (!stack.m_41619_())
                total += ModTags.Items.CONDUCTIVE.getValue(stack.m_41720_());

        return Math.max(0.0F, total);
    }

    public static float getConductivityRatio(LivingEntity target)
    {
        return Mth.m_14036_(getConductivity(target) / REFERENCE_CONDUCTIVITY, 0.0F, 1.0F);
    }

    public static Color getThunderColor()
    {
        return ModMain.hasBlueGoroPackSelected() ? ElThorAbility.BLUE_THUNDER : ElThorAbility.YELLOW_THUNDER;
    }

    public static void spawnArc(LivingEntity owner, Vec3 from, Vec3 to, int aliveTicks)
    {
        // Nothing spawns without an owner or when the level's m_5776_ check is true.
        if (owner == null || owner.m_9236_().m_5776_())
            return;

        Vec3 delta = to.m_82546_(from);
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // Each angle is an atan2 result converted to degrees. A delta of (0,0,1) gives a yaw of 90
        // - 90 = 0, and (1,0,0) gives 0 - 90 = -90.
        float yaw = (float) (Mth.m_14136_(delta.f_82481_, delta.f_82479_) * 57.29577951308232) - 90.0F;
        // Pitch is negated, so a delta of (1,1,0) with horizontal length 1 gives -45.
        float pitch = (float) -(Mth.m_14136_(delta.f_82480_, horizontal) * 57.29577951308232);

        LightningDischargeEntity arc = new LightningDischargeEntity(owner, from.f_82479_, from.f_82480_, from.f_82481_, yaw, pitch);
        arc.setAliveTicks(aliveTicks);
        // The arc spans exactly the distance between the two points.
        arc.setLightningLength((float) delta.m_82553_());
        arc.setSize(0.6F);
        arc.setColor(Color.WHITE);
        arc.setOutlineColor(getThunderColor());
        arc.setDetails(20);
        arc.setDensity(40);
        arc.setSkipSegments(1);

        owner.m_9236_().m_7967_(arc);
    }

    public static Vec3 chestPos(LivingEntity entity)
    {
        // Keeps x and z and raises y by 0.6 of the entity's m_20206_ value.
        return new Vec3(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6D, entity.m_20189_());
    }
}
