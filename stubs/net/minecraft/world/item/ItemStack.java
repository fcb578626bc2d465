// Stand-in for Minecraft 1.20.1's ItemStack: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

/** An item, a count, an optional NBT tag (damage lives in its "Damage" entry, as in the game). */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(@Nullable ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** of(CompoundTag): reads what save() wrote */
    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = Items.byName(nbt.m_128461_("id"));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    /** save(CompoundTag): id, Count, tag */
    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", Items.nameOf(m_41720_()));
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    /** isEmpty() */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem() */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** is(TagKey<Item>) */
    public boolean m_204117_(TagKey<Item> tagKey) { return !m_41619_() && Items.isInTag(m_41720_(), tagKey); }

    /** getCount() */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount(int) */
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }

    /** grow(int) */
    public void m_41769_(int amount) { m_41764_(count + amount); }

    /** shrink(int) */
    public void m_41774_(int amount) { m_41769_(-amount); }

    /** copy() */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    /** hasTag() */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    /** getTag() */
    @Nullable
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag() */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag(CompoundTag) */
    public void m_41751_(@Nullable CompoundTag tag) {
        if (this != f_41583_) this.tag = tag;
    }

    /** getMaxDamage() */
    public int m_41776_() { return m_41720_().m_41462_(); }

    /** isDamageableItem() */
    public boolean m_41763_() {
        return !m_41619_() && m_41720_().m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    /** getDamageValue() */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** setDamageValue(int) */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** hurt(amount, random, player): adds damage; true when the item is used up */
    public boolean m_220157_(int amount, RandomSource random, @Nullable Object player) {
        if (!m_41763_() || amount <= 0) return false;
        int d = m_41773_() + amount;
        m_41721_(d);
        return d >= m_41776_();
    }

    /** hurtAndBreak(amount, entity, onBroken): damages the item; when it breaks, onBroken runs and the stack shrinks */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().m_5776_() || !m_41763_()) return;
        if (m_220157_(amount, entity.m_217043_(), null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    /** getFoodProperties(LivingEntity) (Forge) */
    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return m_41720_().getFoodProperties(this, entity);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
