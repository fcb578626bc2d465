// Stand-in for Forge 47's ModelData: an immutable map of ModelProperty -> value passed to baked models.
package net.minecraftforge.client.model.data;

import java.util.IdentityHashMap;
import java.util.Map;

public final class ModelData {
    public static final ModelData EMPTY = builder().build();

    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) {
        this.properties = properties;
    }

    public boolean has(ModelProperty<?> property) {
        return properties.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) properties.get(property);
    }

    public Builder derive() {
        return new Builder(this);
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> properties = new IdentityHashMap<>();

        private Builder(ModelData parent) {
            if (parent != null) properties.putAll(parent.properties);
        }

        public <T> Builder with(ModelProperty<T> property, T value) {
            // Forge's builder rejects an invalid value with IllegalStateException through a Guava
            // checkState, while this stub throws IllegalArgumentException.
            if (!property.test(value)) throw new IllegalArgumentException("Value " + value + " is not valid for property " + property);
            properties.put(property, value);
            return this;
        }

        public ModelData build() {
            return new ModelData(new IdentityHashMap<>(properties));
        }
    }
}
