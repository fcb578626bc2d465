package com.garrezo.awakenawakennomi.effects;

import com.garrezo.awakenawakennomi.init.AwakenDamageSources;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;
import xyz.pixelatedw.mineminenomi.init.ModTags;

/**
 * Melting Point's red-hot metal: every second the wearer burns for each worn metal armor piece. Taking the metal off
 * (or wearing diamond, which is no metal) stops it.
 */
public class MoltenArmorEffect extends BaseEffect {

    /** Damage per metal piece each second; a full iron set burns for 16. */
    public static final float DAMAGE_PER_PIECE = 4.0F;
    private static final EquipmentSlot[] ARMOR = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };

    public MoltenArmorEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF4500);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration % 20 == 0;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_())
            return;
        int metal = 0;
        for (EquipmentSlot slot : ARMOR) {
            if (ModTags.Items.CONDUCTIVE.getValue(entity.m_6844_(slot).m_41720_()) > 0)
                metal++;
        }
        if (metal > 0) {
            entity.f_19802_ = 0;
            entity.m_6469_(AwakenDamageSources.get(entity.m_9236_()).moltenArmor(), metal * DAMAGE_PER_PIECE);
        }
    }
}
