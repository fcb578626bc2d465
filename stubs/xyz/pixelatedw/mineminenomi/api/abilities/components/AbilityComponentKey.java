// Stand-in helper for Mine Mine no Mi's component keys: identifies a component class so IAbility.getComponent(key) can find it.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

public final class AbilityComponentKey<C extends AbilityComponent<?>> {
    private final String id;
    private final Class<C> componentClass;

    public AbilityComponentKey(String id, Class<C> componentClass) {
        this.id = id;
        this.componentClass = componentClass;
    }

    public static <C extends AbilityComponent<?>> AbilityComponentKey<C> of(String id, Class<C> componentClass) {
        return new AbilityComponentKey<>(id, componentClass);
    }

    public Class<C> getComponentClass() {
        return this.componentClass;
    }

    @Override
    public String toString() {
        return "AbilityComponentKey[" + this.id + "]";
    }
}
