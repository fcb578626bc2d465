// Stand-in for Mine Mine no Mi's AbilityTooltip: the lines of an ability's tooltip page.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class AbilityTooltip {
    private final List<Component> lines = new ArrayList<>();
    private int currentPage;
    private int maxPages = 1;

    public AbilityTooltip() {
    }

    public AbilityTooltip(int currentPage, int maxPages) {
        this.currentPage = currentPage;
        this.maxPages = maxPages;
    }

    public void add(Component line) {
        this.lines.add(line);
    }

    public void clearTooltips() {
        this.lines.clear();
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getMaxPages() {
        return this.maxPages;
    }
}
