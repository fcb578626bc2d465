// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/** A creative tab: title, icon and the items its generator lists (collected on first getDisplayItems()). */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems;

    CreativeModeTab(Component displayName, Supplier<ItemStack> iconGenerator, DisplayItemsGenerator generator) {
        this.displayName = displayName;
        this.iconGenerator = iconGenerator;
        this.displayItemsGenerator = generator;
    }

    /** builder() (Forge) */
    public static Builder builder() {
        return new Builder();
    }

    /** buildContents(params): runs the generator and keeps what it lists */
    public void m_269498_(ItemDisplayParameters params) {
        List<ItemStack> out = new ArrayList<>();
        displayItemsGenerator.m_257865_(params, (stack, visibility) -> {
            if (stack.m_41619_()) throw new IllegalArgumentException("Stack must not be empty");
            // Visibility is ignored and every stack lands in one list; the game keeps search-only
            // stacks out of the tab list and rejects counts other than 1 and duplicates.
            out.add(stack);
        });
        this.displayItems = out;
    }

    /** getDisplayItems() */
    public Collection<ItemStack> m_260957_() {
        // The contents are built on first read with permissions on, while in the game the tab
        // stays empty until its contents are built.
        if (displayItems == null) m_269498_(new ItemDisplayParameters(true));
        return Collections.unmodifiableList(displayItems);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY;
    }

    @FunctionalInterface
    public interface Output {
        /** accept(ItemStack, TabVisibility) */
        void m_246267_(ItemStack stack, TabVisibility visibility);

        /** accept(ItemStack) */
        default void m_246342_(ItemStack stack) { m_246267_(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }

        /** accept(ItemLike) */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

        /** title(Component) */
        public Builder m_257941_(Component title) { this.displayName = title; return this; }

        /** icon(Supplier<ItemStack>) */
        public Builder m_257737_(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; }

        /** displayItems(DisplayItemsGenerator) */
        public Builder m_257501_(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; }

        /** build() */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(displayName, iconGenerator, displayItemsGenerator);
        }
    }
}
