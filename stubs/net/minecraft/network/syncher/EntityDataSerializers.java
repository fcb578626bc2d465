// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;
import net.minecraft.nbt.CompoundTag;

public class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = simple("int", v -> v);
    /** FLOAT */
    public static final EntityDataSerializer<Float> f_135029_ = simple("float", v -> v);
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = simple("boolean", v -> v);
    /** COMPOUND_TAG (copied on set, like MC) */
    public static final EntityDataSerializer<CompoundTag> f_135042_ = simple("compound_tag", CompoundTag::m_6426_);

    private static <T> EntityDataSerializer<T> simple(String name, UnaryOperator<T> copy) {
        return new EntityDataSerializer<T>() {
            public T m_7020_(T value) { return copy.apply(value); }
            public String toString() { return name; }
        };
    }
}
