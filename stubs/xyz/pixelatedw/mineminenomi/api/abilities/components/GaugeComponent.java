// Stand-in for Mine Mine no Mi's GaugeComponent: holds the client gauge renderer of an ability (never drawn here).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class GaugeComponent extends AbilityComponent<IAbility> {

    @FunctionalInterface
    public interface IGaugeRenderer {
        void render(Player player, GuiGraphics graphics, int posX, int posY, IAbility ability);
    }

    private final IGaugeRenderer renderer;

    public GaugeComponent(IAbility ability, IGaugeRenderer renderer) {
        super(ability);
        this.renderer = renderer;
    }
}
