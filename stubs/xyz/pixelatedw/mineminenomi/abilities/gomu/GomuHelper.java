// Stand-in for Mine Mine no Mi's GomuHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gomu;

public class GomuHelper {

    public static enum Gears {
        GEAR_5, NO_GEAR;
    }
}
