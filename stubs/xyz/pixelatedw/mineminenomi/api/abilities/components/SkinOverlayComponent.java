// Stand-in for Mine Mine no Mi's SkinOverlayComponent: which skin overlays are currently shown (no rendering).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class SkinOverlayComponent extends AbilityComponent<IAbility> {
    private final List<AbilityOverlay> overlays = new ArrayList<>();
    private final Set<AbilityOverlay> shown = new LinkedHashSet<>();

    public SkinOverlayComponent(IAbility ability, AbilityOverlay overlay, AbilityOverlay... more) {
        super(ability);
        this.overlays.add(overlay);
        this.overlays.addAll(Arrays.asList(more));
    }

    public void show(LivingEntity entity, AbilityOverlay overlay) {
        this.shown.add(overlay);
    }

    public void hide(LivingEntity entity, AbilityOverlay overlay) {
        this.shown.remove(overlay);
    }

    public void showAll(LivingEntity entity) {
        this.shown.addAll(this.overlays);
    }

    public void hideAll(LivingEntity entity) {
        this.shown.clear();
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.hideAll(entity);
    }
}
