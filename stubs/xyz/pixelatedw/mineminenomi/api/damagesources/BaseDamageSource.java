// Stand-in for Mine Mine no Mi's BaseDamageSource: a DamageSource that carries an element, haki nature and attack type.
package xyz.pixelatedw.mineminenomi.api.damagesources;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class BaseDamageSource extends DamageSource {

    public BaseDamageSource(Holder<DamageType> type, @Nullable SourceElement element, @Nullable SourceHakiNature nature, @Nullable SourceType sourceType) {
        super(type);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(this);
        if (element != null)
            handler.addElement(element);
        if (nature != null)
            handler.setHakiNature(nature);
        if (sourceType != null)
            handler.addType(sourceType);
    }
}
