// Stand-in for Mine Mine no Mi's AbilityCore: the registered description of an ability that creates its instances.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

public class AbilityCore<A extends IAbility> {

    @FunctionalInterface
    public interface IFactory<A extends IAbility> {
        A createAbility(AbilityCore<A> core);
    }

    @FunctionalInterface
    public interface ICanUnlock {
        boolean canUnlock(LivingEntity entity);
    }

    private final String id;
    private final String name;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    @Nullable
    private final ICanUnlock unlockCheck;
    private final List<AbilityDescriptionLine.IDescriptionLine> description;
    private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription;
    @Nullable
    private final ResourceLocation icon;
    @Nullable
    private final SourceElement sourceElement;
    @Nullable
    private final SourceHakiNature sourceHakiNature;
    private final List<SourceType> sourceTypes;
    private final boolean hidden;
    @Nullable
    private ResourceLocation registryKey;

    private AbilityCore(Builder<A> b, @Nullable ResourceLocation key) {
        this.id = b.id;
        this.name = b.name;
        this.category = b.category;
        this.type = b.type;
        this.factory = b.factory;
        this.unlockCheck = b.unlockCheck;
        this.description = Collections.unmodifiableList(new ArrayList<>(b.description));
        this.advancedDescription = Collections.unmodifiableList(new ArrayList<>(b.advancedDescription));
        this.icon = b.icon;
        this.sourceElement = b.sourceElement;
        this.sourceHakiNature = b.sourceHakiNature;
        this.sourceTypes = Collections.unmodifiableList(new ArrayList<>(b.sourceTypes));
        this.hidden = b.hidden;
        this.registryKey = key;
    }

    /** A fresh ability instance made by the factory the builder was given. */
    public A createAbility() {
        return this.factory.createAbility(this);
    }

    public String getName() {
        return this.name;
    }

    public Component getLocalizedName() {
        return Component.m_237113_(this.name);
    }

    @Nullable
    public ResourceLocation getIcon() {
        return this.icon;
    }

    public AbilityCategory getCategory() {
        return this.category;
    }

    public AbilityType getType() {
        return this.type;
    }

    public boolean hasUnlockCheck() {
        return this.unlockCheck != null;
    }

    /** True when there is no unlock check or the check passes for the entity. */
    public boolean canUnlock(LivingEntity entity) {
        return this.unlockCheck == null || this.unlockCheck.canUnlock(entity);
    }

    public List<AbilityDescriptionLine.IDescriptionLine> getDescription() {
        return this.description;
    }

    @Nullable
    public SourceElement getSourceElement() {
        return this.sourceElement;
    }

    @Nullable
    public SourceHakiNature getSourceHakiNature() {
        return this.sourceHakiNature;
    }

    public List<SourceType> getSourceTypes() {
        return this.sourceTypes;
    }

    @Nullable
    public ResourceLocation getRegistryKey() {
        return this.registryKey;
    }

    /** Set by the registry when the core is registered (build(modid) already sets modid:id). */
    public void setRegistryKey(ResourceLocation key) {
        this.registryKey = key;
    }

    @Override
    public String toString() {
        return "AbilityCore[" + (this.registryKey != null ? this.registryKey : this.id) + "]";
    }

    public static class Builder<A extends IAbility> {
        private final String id;
        private final String name;
        private final AbilityCategory category;
        private final AbilityType type;
        private final IFactory<A> factory;
        @Nullable
        private ICanUnlock unlockCheck;
        private final List<AbilityDescriptionLine.IDescriptionLine> description = new ArrayList<>();
        private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescription = new ArrayList<>();
        @Nullable
        private ResourceLocation icon;
        @Nullable
        private SourceElement sourceElement;
        @Nullable
        private SourceHakiNature sourceHakiNature;
        private final List<SourceType> sourceTypes = new ArrayList<>();
        private boolean hidden;

        public Builder(String id, String name, AbilityCategory category, IFactory<A> factory) {
            this(id, name, category, AbilityType.ACTION, factory);
        }

        public Builder(String id, String name, AbilityCategory category, AbilityType type, IFactory<A> factory) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.type = type;
            this.factory = factory;
        }

        public Builder<A> setUnlockCheck(ICanUnlock check) {
            this.unlockCheck = check;
            return this;
        }

        public Builder<A> addDescriptionLine(Component... lines) {
            for (Component c : lines) {
                if (c != null)
                    this.description.add(AbilityDescriptionLine.IDescriptionLine.of(c));
            }
            return this;
        }

        public Builder<A> addDescriptionLine(AbilityDescriptionLine.IDescriptionLine line) {
            this.description.add(line);
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines) {
            this.advancedDescription.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> setIcon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element) {
            this.sourceElement = element;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature) {
            this.sourceHakiNature = nature;
            return this;
        }

        public Builder<A> setSourceType(SourceType... types) {
            this.sourceTypes.addAll(Arrays.asList(types));
            return this;
        }

        public Builder<A> setHidden() {
            this.hidden = true;
            return this;
        }

        /** Builds the core; its registry key is modid:id until the registry sets another. */
        public AbilityCore<A> build(String modid) {
            return new AbilityCore<>(this, new ResourceLocation(modid, this.id));
        }
    }
}
