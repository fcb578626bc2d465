// Stand-in for Mine Mine no Mi's IDevilFruit: an entity's devil fruit, awakening and active morphs.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public interface IDevilFruit {
    void setDevilFruit(@Nullable AkumaNoMiItem fruit);

    /** Same as setDevilFruit (the harness example's name). */
    default void setDevilFruitItem(@Nullable AkumaNoMiItem fruit) {
        setDevilFruit(fruit);
    }

    @Nullable
    AkumaNoMiItem getDevilFruitItem();

    boolean hasDevilFruit(@Nullable AkumaNoMiItem fruit);

    boolean hasDevilFruit(Supplier<? extends AkumaNoMiItem> fruit);

    boolean hasAnyDevilFruit();

    void setAwakenedFruit(boolean awakened);

    boolean hasAwakenedFruit();

    void setYomiPower(boolean yomi);

    boolean hasYomiPower();

    void setYamiPower(boolean yami);

    boolean hasYamiPower();

    /** Active morphs (zoan forms, transformations): the last one added is the current form. */
    void addMorph(MorphInfo morph);

    void removeMorph(MorphInfo morph);

    boolean hasMorph(MorphInfo morph);

    List<MorphInfo> getMorphs();

    @Nullable
    MorphInfo getActiveMorph();
}
