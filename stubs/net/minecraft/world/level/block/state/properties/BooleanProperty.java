// Stand-in for Minecraft 1.20.1's BooleanProperty: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/**
 * Unlike the game's BooleanProperty, this stub cannot parse a value from the strings "true" or
 * "false".
 */
public class BooleanProperty extends Property<Boolean> {
    private static final List<Boolean> VALUES = List.of(Boolean.TRUE, Boolean.FALSE);

    protected BooleanProperty(String name) {
        super(name, Boolean.class);
    }

    /** create(String) */
    public static BooleanProperty m_61465_(String name) {
        return new BooleanProperty(name);
    }

    @Override
    public Collection<Boolean> m_6908_() { return VALUES; }

    @Override
    public String m_6940_(Boolean value) { return value.toString(); }
}
