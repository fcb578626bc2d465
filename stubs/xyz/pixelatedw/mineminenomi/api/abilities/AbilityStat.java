// Stand-in for Mine Mine no Mi's AbilityStat: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class AbilityStat {

    public static class Builder {
    }
}
