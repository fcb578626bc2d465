// Stand-in for Mine Mine no Mi's ProtectedAreasData: the protected areas of a level.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import xyz.pixelatedw.mineminenomi.api.protection.ProtectedArea;

public class ProtectedAreasData {
    private static final Map<Level, ProtectedAreasData> DATA = new WeakHashMap<>();

    /**
     * Nothing fills this list in this stub, so lookups always give empty, unlike the mod.
     */
    private final List<ProtectedArea> areas = new ArrayList<>();

    public static ProtectedAreasData get(Level level) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(level, l -> new ProtectedAreasData());
        }
    }

    /** The first area containing the position, if any. */
    public Optional<ProtectedArea> getProtectedArea(int x, int y, int z) {
        for (ProtectedArea a : this.areas)
            if (a.isInside(x, y, z))
                return Optional.of(a);
        return Optional.empty();
    }
}
