// Stand-in for Mine Mine no Mi's IEntityStats: an entity's doriki, shadow/heart/straw-doll flags and faction.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Optional;

import javax.annotation.Nullable;

public interface IEntityStats {
    double getDoriki();

    void setDoriki(double doriki);

    boolean hasShadow();

    void setShadow(boolean shadow);

    boolean hasHeart();

    void setHeart(boolean heart);

    boolean hasStrawDoll();

    void setStrawDoll(boolean strawDoll);

    Optional<String> getFaction();

    void setFaction(@Nullable String faction);
}
