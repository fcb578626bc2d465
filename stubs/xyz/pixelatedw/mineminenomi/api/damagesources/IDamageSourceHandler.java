// Stand-in for Mine Mine no Mi's IDamageSourceHandler: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public interface IDamageSourceHandler {

    public static class NuDamageValue {
    }
}
