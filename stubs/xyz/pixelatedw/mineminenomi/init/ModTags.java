// Stand-in for Mine Mine no Mi's ModTags: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init;

public class ModTags {

    public static class Items {
    }

    public static class Entities {
    }

    public static class Blocks {
    }
}
