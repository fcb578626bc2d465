// Stand-in for Minecraft 1.20.1's Abilities: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    /** invulnerable */
    public boolean f_35934_;
    /** flying */
    public boolean f_35935_;
    /** mayfly */
    public boolean f_35936_;
    /** instabuild */
    public boolean f_35937_;
    /** mayBuild */
    public boolean f_35938_ = true;
    private float flyingSpeed = 0.05F;
    private float walkingSpeed = 0.1F;

    /** getFlyingSpeed() / setFlyingSpeed(float) */
    public float m_35942_() {
        return flyingSpeed;
    }

    public void m_35943_(float speed) {
        this.flyingSpeed = speed;
    }

    /** addSaveData(CompoundTag) */
    public void m_35945_(CompoundTag tag) {
        CompoundTag t = new CompoundTag();
        t.m_128379_("invulnerable", f_35934_);
        t.m_128379_("flying", f_35935_);
        t.m_128379_("mayfly", f_35936_);
        t.m_128379_("instabuild", f_35937_);
        t.m_128379_("mayBuild", f_35938_);
        t.m_128350_("flySpeed", flyingSpeed);
        t.m_128350_("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", t);
    }

    /** loadSaveData(CompoundTag) */
    public void m_35950_(CompoundTag tag) {
        if (!tag.m_128441_("abilities")) return;
        CompoundTag t = tag.m_128469_("abilities");
        f_35934_ = t.m_128471_("invulnerable");
        f_35935_ = t.m_128471_("flying");
        f_35936_ = t.m_128471_("mayfly");
        f_35937_ = t.m_128471_("instabuild");
        f_35938_ = t.m_128471_("mayBuild");
        // Read unconditionally here, so a tag without these keys sets both speeds to 0; Minecraft
        // keeps the defaults when flySpeed is missing.
        flyingSpeed = t.m_128457_("flySpeed");
        walkingSpeed = t.m_128457_("walkSpeed");
    }
}
